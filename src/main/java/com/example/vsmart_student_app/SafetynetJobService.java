/*
 * Reads an optional "token" string from a scheduled job's extras and stores it in
 * SafetynetTokenHelper's shared static field, finishing all work inside onStartJob.
 */
package com.example.vsmart_student_app;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.util.Log;

public final class SafetynetJobService extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    Log.d("SafetynetJobService", "Job Started");
    String token = null;

    PersistableBundle persistableBundle = null;
    if(params != null) {
      persistableBundle = params.getExtras();
    }
    if(persistableBundle != null) {
      token = persistableBundle.getString("token");
    }
    // A missing token leaves any previously stored token unchanged.
    if(token != null)
      SafetynetTokenHelper.setToken(token);
    // The work is done here, so the job is already finished.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Reports the job finished with reschedule requested, and the true return also asks the system
    // to retry it.
    jobFinished(params, true);
    Log.d("SafetynetJobService", "Job Cancelled");
    return true;
  }
}
