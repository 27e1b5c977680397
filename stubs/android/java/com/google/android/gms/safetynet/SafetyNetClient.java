/*
 * Stand-in for Google Play services' SafetyNetClient. attest answers with an unsigned token whose
 * payload carries the nonce (Base64), the time and the package name, as a real attestation does;
 * the course server stand-in checks that nonce. The Task is the real play-services-tasks one.
 */
package com.google.android.gms.safetynet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class SafetyNetClient {
    private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    /**
     * The apiKey is ignored, and the Task is complete at once; the real client sends the request
     * to Google and waits for a signed result.
     */
    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        JsonObject payload = new JsonObject();
        payload.addProperty("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP));
        payload.addProperty("timestampMs", System.currentTimeMillis());
        payload.addProperty("apkPackageName", context.getPackageName());
        String jws = encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + ".";
        return Tasks.forResult(new SafetyNetApi.AttestationResponse(jws));
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), BASE64URL);
    }
}
