/*
 * Holds one int constant, which the compiler copies into every reader.
 */
package app.ids;

public final class StringIds {
  public static final int primaryId = 2131755010;
}
