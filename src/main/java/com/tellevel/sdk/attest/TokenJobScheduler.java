/*
 * Runs attestation in a fixed order. ensureToken fetches a nonce from the course server, and
 * attest passes its UTF-8 bytes to the SafetyNet client. On success the JWS result is stored in
 * StringStore and handed to scheduleTokenJob. Any failure along the way (network, non-200 status,
 * bad JSON or attestation) ends in onError and stops the chain. The held Context serves both the
 * SafetyNet client and the JobScheduler system service.
 */
package com.tellevel.sdk.attest;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.gson.JsonParser;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.service.TelleVelJobService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Gets the device attested for a nonce from the course server and keeps the attestation token
 * in StringStore, renewed by TelleVelJobService.
 */
public final class TokenJobScheduler {
    private static final String TAG = "TokenJobScheduler";
    /**
     * A fixed job id: scheduling again with the same id replaces the pending job instead of adding
     * a second one.
     */
    private static final int TOKEN_JOB_ID = 1001;
    /**
     * Fifteen minutes in milliseconds, used as the minimum latency, so the job runs no sooner than
     * that after each schedule call.
     */
    private static final long TOKEN_JOB_INTERVAL = TimeUnit.MINUTES.toMillis(15);
    private static final String ATTESTATION_API_KEY = "YOUR_API_KEY";

    private final Context context;

    public TokenJobScheduler(Context context) {
        this.context = context;
    }

    /** Schedules TelleVelJobService with the token in its "token" extra. */
    public final void scheduleTokenJob(String token) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("token", token);
        // Only a minimum latency is set, with no periodic interval. Each call therefore schedules
        // a single run.
        JobInfo job = new JobInfo.Builder(TOKEN_JOB_ID, new ComponentName(context, TelleVelJobService.class))
                .setExtras(extras)
                .setMinimumLatency(TOKEN_JOB_INTERVAL)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(job);
    }

    /**
     * Asks the server for a nonce, has it attested, stores and schedules the token, then calls
     * onSuccess on the main thread. Any failure calls onError.
     */
    public final void ensureToken(Function0<Unit> onSuccess, Function0<Unit> onError) {
        ApiClient.INSTANCE.getNonce().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getNonce " + e.getMessage());
                onError.invoke();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String nonce;
                try {
                    // A non-200 status is turned into an exception so it joins the parse failures
                    // in the single catch below and reaches onError once.
                    if (response.code() != 200) {
                        throw new IOException("code " + response.code());
                    }
                    // Expects a JSON object with a string field nonce, such as {"nonce":"abc"}. If
                    // the field is missing, get returns null and getAsString throws, which the
                    // catch turns into onError.
                    nonce = JsonParser.parseString(response.body().string()).getAsJsonObject().get("nonce").getAsString();
                } catch (Exception e) {
                    Log.e(TAG, "getNonce " + e.getMessage());
                    onError.invoke();
                    return;
                }
                // Called after the try, so only nonce retrieval and parsing errors are caught
                // there.
                attest(nonce, onSuccess, onError);
            }
        });
    }

    private void attest(String nonce, Function0<Unit> onSuccess, Function0<Unit> onError) {
        SafetyNet.getClient(context)
                .attest(nonce.getBytes(StandardCharsets.UTF_8), ATTESTATION_API_KEY)
                .addOnSuccessListener(attestation -> {
                    String token = attestation.getJwsResult();
                    StringStore.setValue(token);
                    scheduleTokenJob(token);
                    // onSuccess runs only after the token is stored, so any request it starts
                    // finds the token in StringStore.
                    onSuccess.invoke();
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "attest " + e.getMessage());
                    onError.invoke();
                });
    }
}
