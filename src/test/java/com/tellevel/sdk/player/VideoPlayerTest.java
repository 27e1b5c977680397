/*
 * Tests the VideoPlayer activity against a CourseServer with a signed-in user. The cases are:
 * playing until the allowed time runs out, reporting the seconds played to the server, stopping
 * playback and counting on a second display, and refusing a video already played out. start builds
 * and runs the activity with a video id and the user's name and mobile. playing waits until the
 * private exoPlayer field exists and is playing. addSecondDisplay adds a display and a Bluetooth
 * media route, then idles so the listeners hear of them. warning reads the message of the newest
 * dialog, or null when none has been shown.
 */
package com.tellevel.sdk.player;

import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.tellevel.sdk.SdkTestSupport;
import com.tellevel.sdk.stubs.CourseServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private static final String LIMIT_REACHED = "You have reached the maximum playable time.";
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        // Every test signs in against this server before any player starts.
        SdkTestSupport.signIn(server);
    }

    private VideoPlayer play(String videoId) {
        return start(videoId).get();
    }

    private ActivityController<VideoPlayer> start(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("videoId", videoId)
                .putExtra("userName", "Priya")
                .putExtra("userMobile", "9800000001");
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup();
    }

    private static VideoPlayer playing(VideoPlayer player) {
        waitFor(() -> {
            // The field is read by reflection on each poll, since it stays null until the player
            // is built.
            ExoPlayer exoPlayer = ReflectionHelpers.getField(player, "exoPlayer");
            return exoPlayer != null && exoPlayer.isPlaying();
        });
        return player;
    }

    private static void addSecondDisplay() {
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        MediaRouter router = (MediaRouter) RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // Adding the display and the route each notify listeners; idling the main looper delivers
        // those callbacks before the caller checks.
        shadowOf(router).addBluetoothRoute();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String warning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read from the standard android message view, so this expects an
        // AlertDialog-style layout.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void playsUntilThePlayableTimeIsUsedThenReportsItAndWarns() {
        VideoPlayer player = playing(play("vid-201"));
        assertEquals("Priya", player.waterMarkText.getText().toString());

        // Advances one second at a time for at most 8 seconds, stopping as soon as a warning
        // appears, so the exact limit need not be known.
        for (int second = 0; second < 8 && warning() == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(LIMIT_REACHED, warning());
        // At least 5 seconds must have been counted, and the server must record at least as many
        // for vid-201.
        assertTrue(player.getElapsedSeconds() >= 5);
        waitFor(() -> server.video("vid-201").get("durationPlayed").getAsInt() >= 5);
    }

    @Test
    public void leavingReportsWhatWasPlayedAndTheClosedPlayerHearsNoMoreRoutes() {
        ActivityController<VideoPlayer> controller = start("vid-101");
        playing(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Pausing alone must send the report, before stop or destroy.
        controller.pause();
        waitFor(() -> server.video("vid-101").get("durationPlayed").getAsInt() >= 3);
        controller.stop().destroy();
        // After destroy, a new display must raise no warning, so the closed player must no longer
        // react to display or route changes.
        addSecondDisplay();
        assertNull(warning());
    }

    @Test
    public void aSecondDisplayStopsThePlayerAndItsCount() {
        VideoPlayer player = playing(play("vid-102"));

        addSecondDisplay();
        assertEquals("Please disconnect the external device, to continue playing", warning());
        // The count read right after the warning must not grow over the next 10 seconds.
        int elapsed = player.getElapsedSeconds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(elapsed, player.getElapsedSeconds());
    }

    @Test
    public void aVideoPlayedOutWarnsWithoutPlaying() {
        VideoPlayer player = play("vid-202");

        waitFor(() -> LIMIT_REACHED.equals(warning()));
        // No ExoPlayer is ever built for this video, and the server shows 60 seconds played for
        // vid-202.
        assertNull(ReflectionHelpers.getField(player, "exoPlayer"));
        assertEquals(60, server.video("vid-202").get("durationPlayed").getAsInt());
    }
}
