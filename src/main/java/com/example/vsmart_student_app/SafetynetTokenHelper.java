/*
 * Keeps one process-wide token that SafetynetJobService writes and getToken reads, with no
 * synchronisation between the two. It also answers a Flutter MethodChannel call, either with a
 * token or with error code "100". Other helpers check for a named file in the public Downloads
 * directory and return a fixed encoded key string.
 */
package com.example.vsmart_student_app;

import android.os.Environment;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public final class SafetynetTokenHelper {

    /**
     * Null until setToken is first called; each later call overwrites it.
     */
    private static String token;
    private static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlW8LEObQ9KUxm/SL42sM/iBmvDU5L7LldtP93vZaFH0UIR+VuS8nsrfnXiklpeWeyBH/+kLCJvhNNr+2OPS7trmhbbm+/Pi5rEO3EAnljkveC0iOFV1qrXESu/lFlhj+leEiQdLMqvWkOY+sfPeOAC10HuwCBgFU1esds+5csjafW0s9hr17EkZ5EMjNcbiZTX/Yes0OP5DQicyoOv9GW6DCWJbLeFVk2MbhAGLLLr3tU1/pZrotioADZm01aSUfYw8rXdbxGAujgOklDmzokERghUwqCkzJgDabfhv/T5AwydOqRLy1gh3d+F6UzTuPp0h2MpknvPtsusk9v610dwIDAQAB";

    public static final String getToken() {
        return token;
    }

    public static final void setToken(String token) {
        SafetynetTokenHelper.token = token;
    }

    public static final void handleSuccess(MethodChannel.Result result, String token) {
        // A MethodChannel result should receive only one reply, so call either this or
        // handleFailure, not both.
        result.success(token);
    }

    public static final void handleFailure(MethodChannel.Result result) {
        result.error("100", "Failed to get token", "after calling handleFailure");
    }

    public static final boolean isDownloadedFile(String filename) {
        // Joins the Downloads path, "/", and the name, so "a.zip" resolves to that folder's a.zip;
        // exists() is also true for a directory.
        File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOWNLOADS).toString() + "/" + filename);
        return downloadDir.exists();
    }

    public static final String getPublicKey(){
        return publicKey;
    }
}
