/*
 * Tests the attestation pieces. TokenJobScheduler.ensureToken gets a token from the server, stores
 * it in StringStore and schedules TelleVelJobService with it. The job service stores a token taken
 * from its extras and schedules itself again. NetworkReporter submits a pinning-failure report,
 * and SnackbarHelper shows error text. setUp resets the course server and clears StringStore, so
 * every test starts with no stored token.
 */
package com.tellevel.sdk.attest;

import static com.tellevel.sdk.stubs.Screen.snackbarText;
import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;
import android.widget.FrameLayout;

import com.google.gson.JsonParser;
import com.tellevel.sdk.SdkTestSupport;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.service.TelleVelJobService;
import com.tellevel.sdk.stubs.CourseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AttestTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        // Clearing the static token keeps a value stored by an earlier test from meeting or
        // masking this test's checks.
        StringStore.setValue(null);
    }

    private List<JobInfo> pendingJobs() {
        return ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    private static String nonceOf(String token) {
        // The token is split on dots; its second part is base64url JSON whose "nonce" field is
        // itself base64, decoded here a second time to the nonce text.
        String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
        String nonce = JsonParser.parseString(payload).getAsJsonObject().get("nonce").getAsString();
        return new String(Base64.decode(nonce, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static JobParameters jobWith(PersistableBundle extras) {
        return new JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void ensureTokenStoresTheAttestedNonceSchedulesTheJobAndSucceeds() throws Exception {
        SdkTestSupport.signIn(server);

        String token = StringStore.getValue();
        // After both decodes, the nonce issued by the server is 32 characters long.
        assertEquals(32, nonceOf(token).length());
        // The first pending job must be for TelleVelJobService and carry the same token that was
        // stored.
        JobInfo job = pendingJobs().get(0);
        assertEquals(TelleVelJobService.class.getName(), job.getService().getClassName());
        assertEquals(token, job.getExtras().getString("token"));
        // The server accepts the stored token: the nonce is one it issued.
        assertEquals(200, ApiClient.INSTANCE.getEnrolledCourses("all").execute().code());
    }

    @Test
    public void ensureTokenFailsWhenTheServerRefusesTheNonce() {
        // "wrong-jwt" is a token the server refuses, so ensureToken must take its failure path;
        // the package name is left empty.
        ApiClient.INSTANCE.init("wrong-jwt", SdkTestSupport.USER_ID, "device-1", "", SdkTestSupport.PIN);
        // outcome[0] records success and outcome[1] records failure; the array lets both lambdas
        // write to it.
        boolean[] outcome = new boolean[2];
        new TokenJobScheduler(context).ensureToken(
                () -> { outcome[0] = true; return Unit.INSTANCE; },
                () -> { outcome[1] = true; return Unit.INSTANCE; });

        waitFor(() -> outcome[1]);
        assertFalse(outcome[0]);
        // On failure nothing is stored and no job is scheduled.
        assertNull(StringStore.getValue());
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void theTokenJobStoresItsTokenAndSchedulesTheNextRun() {
        TelleVelJobService service = Robolectric.setupService(TelleVelJobService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putString("token", "token-2");

        // onStartJob returns false because the work completes within the call.
        assertFalse(service.onStartJob(jobWith(extras)));

        assertEquals("token-2", StringStore.getValue());
        // The job schedules its next run carrying the same token it was given.
        assertEquals("token-2", pendingJobs().get(0).getExtras().getString("token"));
    }

    @Test
    public void aTokenJobWithoutATokenDoesNothing() {
        StringStore.setValue("token-1");
        TelleVelJobService service = Robolectric.setupService(TelleVelJobService.class);

        // Neither a bundle without "token" nor a null JobParameters may throw, store a value or
        // schedule a job.
        service.onStartJob(jobWith(new PersistableBundle()));
        service.onStartJob(null);

        assertEquals("token-1", StringStore.getValue());
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void aPinningFailureReportReachesTheServer() {
        // The report is sent only after signIn has set up ApiClient.
        SdkTestSupport.signIn(server);

        NetworkReporter.instance.sendSubmission(context, "9800000001", "user-1");

        waitFor(() -> !server.pinningReports().isEmpty());
        Map<String, String> report = server.pinningReports().get(0);
        // The report carries the phone number as mobileNumber, the user as studentId, a non-empty
        // ipAddress and a timeStamp in epoch milliseconds.
        assertEquals("9800000001", report.get("mobileNumber"));
        assertEquals("user-1", report.get("studentId"));
        assertFalse(report.get("ipAddress").isEmpty());
        // The timestamp must lie within one minute of the test's clock, which leaves room for the
        // time the request takes.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(report.get("timeStamp"))) < 60_000);
    }

    @Test
    public void theErrorSnackbarShowsItsText() {
        // A plain AppCompatActivity supplies a content FrameLayout to anchor the snackbar;
        // SnackbarHelper does not need an SDK activity.
        Activity activity = Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity.class);
        FrameLayout content = activity.findViewById(android.R.id.content);

        SnackbarHelper.Companion.showErrorSnackbar(content, "Error: offline");

        // The snackbar text appears asynchronously, so it is awaited.
        waitFor(() -> "Error: offline".equals(snackbarText(content)));
    }
}
