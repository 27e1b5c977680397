/*
 * Holds a single fixed integer resource ID as a public constant.
 */
package com.tellevel.sdk;

public final class ResourceIdConstants {
    public static final int resourceId = 2131100337;
}
