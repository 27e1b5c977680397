/*
 * Tests the VLCPlayer activity under Robolectric, where ShadowVLCPlayer and
 * ShadowDeviceSurfaceView stand in for the native player and the video surface. open grants
 * READ_EXTERNAL_STORAGE if asked, then builds and runs the activity with a course, video, offline
 * key and the user's name and mobile in its intent. The tests read the private mediaPlayerControl
 * field by reflection and drive playback through it, as a MediaController would. Playback starts
 * only once the fake surface has been created; the surface and the storage grant can come in
 * either order. The tests also cover the permission request with code 200, the watermark that
 * alternates each second, and the warning shown when an external display is connected.
 */
package com.tellevel.sdk.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.TextView;

import com.tellevel.sdk.R;
import com.tellevel.sdk.stubs.ShadowDeviceSurfaceView;
import com.tellevel.sdk.stubs.ShadowVLCPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VLCPlayerTest {

    /**
     * The grant must come before setup, because the activity checks the permission while it
     * starts. With false the permission stays ungranted, and the activity is expected to request
     * it.
     */
    private static ActivityController<VLCPlayer> open(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VLCPlayer.class)
                .putExtra("courseId", "rec-1")
                .putExtra("videoId", "vid-101")
                .putExtra("offlineKey", "key-101")
                .putExtra("userName", "Priya")
                .putExtra("userMobile", "9800000001");
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already in the foreground.
        return Robolectric.buildActivity(VLCPlayer.class, intent).setup();
    }

    @Test
    public void playsOnceItsSurfacesExistAndTheControllerReachesThePlayer() {
        ActivityController<VLCPlayer> controller = open(true);
        VLCPlayer player = controller.get();
        // Shadow.extract gives the shadow attached to this activity, which records whether the
        // native player was created.
        ShadowVLCPlayer nativePlayer = Shadow.extract(player);
        assertTrue(nativePlayer.isCreated());

        // The test depends on this private field's name.
        MediaController.MediaPlayerControl control = ReflectionHelpers.getField(player, "mediaPlayerControl");
        assertFalse(control.isPlaying());
        SurfaceView surface = player.findViewById(R.id.video_surface);
        ((ShadowDeviceSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().createSurface(320, 180);
        assertTrue(control.isPlaying());

        control.pause();
        // While paused, seeking to 7,000 ms moves the position without resuming playback.
        control.seekTo(7_000);
        assertFalse(control.isPlaying());
        assertEquals(7_000, control.getCurrentPosition());
        assertEquals(ShadowVLCPlayer.DURATION, control.getDuration());

        control.start();
        // Pausing and stopping the activity must halt playback and reset the position to 0, even
        // right after start.
        controller.pause().stop();
        assertFalse(control.isPlaying());
        assertEquals(0, control.getCurrentPosition());
    }

    @Test
    public void aLaterGrantCreatesThePlayerAndItStopsInTheBackground() {
        ActivityController<VLCPlayer> controller = open(false);
        VLCPlayer player = controller.get();
        SurfaceView surface = player.findViewById(R.id.video_surface);
        ((ShadowDeviceSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().createSurface(320, 180);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Calling the callback directly with request code 200, the code the activity asked with,
        // stands for the user's grant; the shadow grant above makes permission checks agree with
        // it.
        player.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(((ShadowVLCPlayer) Shadow.extract(player)).isCreated());

        MediaController.MediaPlayerControl control = ReflectionHelpers.getField(player, "mediaPlayerControl");
        // The surface already exists, so start alone begins playback.
        control.start();
        assertTrue(control.isPlaying());
        controller.pause().stop();
        assertFalse(control.isPlaying());
    }

    @Test
    public void theWatermarkAlternatesNameAndMobileEverySecond() {
        TextView waterMark = open(true).get().findViewById(R.id.waterMark);

        assertEquals("Priya", waterMark.getText().toString());
        // idleFor advances the main looper by one second and runs whatever falls due, so each step
        // flips the text between name and mobile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("9800000001", waterMark.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Priya", waterMark.getText().toString());
    }

    @Test
    public void withoutStorageItAsksForItAndCreatesNoPlayer() {
        VLCPlayer player = open(false).get();

        // getLastRequestedPermission returns the last requestPermissions call that the shadow
        // recorded.
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(((ShadowVLCPlayer) Shadow.extract(player)).isCreated());
    }

    @Test
    public void aSecondDisplayShowsTheWarningWhoseCloseEndsThePlayer() {
        // The second display is added before the activity starts, so the warning is already up
        // when open returns.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        VLCPlayer player = open(true).get();

        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("External display connected", shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a posted message, so the looper must be idled
        // before the listener has run and isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
