/*
 * Tests how TelleVelRecordedCoursesActivity starts before any sign-in: its toolbar and progress
 * bar, and what it does when the key request to KEY_PATH fails. The shared helper counts server
 * hits on that path and reads the private retryCount field while it steps the paused main looper a
 * few seconds at a time, so retry timing is checked without real waiting. Both an undecryptable
 * key and an offline server must lead to the same refetches ten seconds apart, then the error
 * snackbar, then no further requests.
 */
package com.tellevel.sdk;

import static com.tellevel.sdk.stubs.Screen.snackbarText;
import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tellevel.sdk.stubs.CourseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TelleVelRecordedCoursesActivityTest {
    /**
     * The key request the activity makes at start; hits on this path count the first fetch plus
     * each refetch.
     */
    private static final String KEY_PATH = "/student/auth/ssl-key/android";
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server is reset and no one signs in, so the activity has to fetch its key
        // itself.
        server = SdkTestSupport.server();
    }

    private TelleVelRecordedCoursesActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelleVelRecordedCoursesActivity.class)
                .putExtra("tellevelJwt", server.token())
                .putExtra("tellevelUserId", SdkTestSupport.USER_ID)
                .putExtra("tellevelUserName", "Priya")
                .putExtra("tellevelUserMobile", "9800000001")
                .putExtra("secondaryColor", "#34495e");
        ActivityController<TelleVelRecordedCoursesActivity> controller =
                Robolectric.buildActivity(TelleVelRecordedCoursesActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void startsWithItsToolbarAsActionBarAndTheProgressBarShowing() {
        TelleVelRecordedCoursesActivity activity = start();

        Toolbar toolbar = activity.findViewById(ResourceIds.toolbar);
        // The title is set through getSupportActionBar and read back from the toolbar, which shows
        // the toolbar was installed as the action bar.
        activity.getSupportActionBar().setTitle("Courses");
        assertEquals("Courses", toolbar.getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.progressBarHomeView).getVisibility());
    }

    @Test
    public void aKeyThatDoesNotDecryptIsFetchedFiveTimesMoreThenShowsTheKeyError() {
        assertKeyErrorAfterFiveRefetches();
    }

    @Test
    public void aKeyRequestLostAtTheNetworkGoesTheSameWay() {
        // With the server offline, the request fails at the network instead of returning a key
        // that does not decrypt.
        server.setOffline(true);
        assertKeyErrorAfterFiveRefetches();
    }

    private void assertKeyErrorAfterFiveRefetches() {
        TelleVelRecordedCoursesActivity activity = start();
        View progressBar = activity.findViewById(ResourceIds.progressBarHomeView);
        // Pass n waits for the nth hit and for retryCount 5 - n, so 4 after the first failure and
        // 0 after the fifth; the last second of each pass releases the next refetch, so the loop
        // ends having released the sixth request.
        for (int fetch = 1; fetch <= 5; fetch++) {
            int expected = fetch;
            // The hit counts before the failure reaches the activity and schedules the refetch.
            waitFor(() -> server.hits(KEY_PATH) >= expected
                    && (int) ReflectionHelpers.getField(activity, "retryCount") == 5 - expected);
            // Each refetch waits 10 s after the failure before it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            // Nine seconds after the failure the refetch has not gone out yet, so the count still
            // equals this pass's number.
            assertEquals(expected, server.hits(KEY_PATH));
            // The error waits for the last refetch to fail.
            assertEquals(View.VISIBLE, progressBar.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Once the sixth request has failed with retryCount already at zero, the snackbar shows
        // the key error and the progress bar is hidden.
        waitFor(() -> "SSL key error, please contact help".equals(snackbarText(progressBar)));
        assertEquals(View.GONE, progressBar.getVisibility());
        // Thirty more seconds bring no new hits, so no further refetch is scheduled, and no
        // fragment was ever added to the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(6, server.hits(KEY_PATH));
        assertNull(activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer));
    }
}
