/*
 * Holds three int constants that the compiler copies into each reader.
 */
package app.ids;

public final class LayoutIds {
  public static final int firstId = 2131427330;
  public static final int secondId = 2131427355;
  public static final int thirdId = 2131427367;
}
