/*
 * Holds fixed integer resource IDs for an icon, a logo and a background drawable.
 */
package com.tellevel.sdk;

public final class DrawableIdConstants {
    public static final int iconResId = 2131230849;

    public static final int logoResId = 2131230949;

    public static final int backgroundResId = 2131230950;
}
