/*
 * Reads device identity from the platform: the secure-settings Android id, and the Build maker and
 * model strings. Both are companion functions, so callers need no instance.
 */
package com.tellevel.sdk.attest

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The device id that ApiClient sends with each request, and the name an activation records.
 */
class DeviceInfo {
    companion object {
        /** Settings.Secure.ANDROID_ID, or an empty string where the device has none. */
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }

        /** The device's maker and model, such as "Google Pixel 7". */
        fun getDeviceName(): String {
            // The two Build fields are joined with one space. If the model string already contains
            // the maker, the maker appears twice.
            return "${Build.MANUFACTURER} ${Build.MODEL}"
        }
    }
}
