/*
 * Runs as an Android scheduled job that reads a "token" string from its extras. When the token is
 * present, the job schedules the next token job through TokenJobScheduler and then stores the
 * token in StringStore, all within onStartJob.
 */
package com.tellevel.sdk.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.tellevel.sdk.attest.StringStore;
import com.tellevel.sdk.attest.TokenJobScheduler;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("LongLogTag")
public final class TelleVelJobService extends JobService {
    private final String TAG = TelleVelJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters param) {
        // A null parameter or a missing extras bundle leaves the token null, so the job does
        // nothing and ends.
        final PersistableBundle extras = param != null ? param.getExtras() : null;
        final String token = extras != null ? extras.getString("token") : null;
        if (token != null) {
            final Context context = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
            new TokenJobScheduler(context).scheduleTokenJob(token.toString());
            StringStore.setValue(token);
        }
        // Returning false tells the system the work finished inside onStartJob, so no later
        // jobFinished call is owed for this start.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters param) {
        jobFinished(param, true);
        Log.d(TAG, "Job Cancelled");
        // Returning true asks the system to reschedule the stopped job.
        return true;
    }
}
