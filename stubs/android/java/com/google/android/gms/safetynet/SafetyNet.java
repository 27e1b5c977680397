/*
 * Stand-in for Google Play services' SafetyNet API (play-services-safetynet needs Play services
 * on the device, which Robolectric lacks). Only the members that TokenJobScheduler calls.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
