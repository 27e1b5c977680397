/*
 * Stand-in for VLCPlayer's own native library (libgrepvlc over libVLC, built for Android devices
 * only): a Robolectric shadow of VLCPlayer's external functions. It plays nothing; it keeps the
 * player's state, created, playing or paused and the position set by seeks, so that what the
 * MediaController does reads back.
 */
package com.tellevel.sdk.stubs;

import com.tellevel.sdk.player.VLCPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(VLCPlayer.class)
public class ShadowVLCPlayer extends ShadowActivity {
    /** The length of the stand-in's media, in milliseconds. */
    public static final int DURATION = 20_000;

    private boolean created;
    private boolean playing;
    private int position;

    @Implementation
    protected String helloWorld() {
        return "VLC player stand-in";
    }

    @Implementation
    protected boolean nativeCreate() {
        created = true;
        return true;
    }

    @Implementation
    protected boolean nativeHasMediaPlayer() {
        return created;
    }

    @Implementation
    protected void nativePlay() {
        playing = created;
    }

    @Implementation
    protected void nativePause() {
        playing = false;
    }

    @Implementation
    protected void nativeStop() {
        playing = false;
        position = 0;
    }

    @Implementation
    protected void nativeDestroy() {
        created = false;
        playing = false;
    }

    @Implementation
    protected boolean nativeIsPlaying() {
        return playing;
    }

    /**
     * Here the position changes only through nativeSetPosition and nativeStop and never moves with
     * playing time, whereas a playing libVLC player's position advances as it plays.
     */
    @Implementation
    protected int nativeGetCurrentPosition() {
        return position;
    }

    @Implementation
    protected void nativeSetPosition(int position) {
        this.position = Math.max(0, Math.min(position, DURATION));
    }

    /**
     * This stub gives a fixed 20 s once created, whatever media was set, whereas libVLC reports
     * the length of the media actually loaded.
     */
    @Implementation
    protected int nativeGetDuration() {
        return created ? DURATION : 0;
    }

    public boolean isCreated() {
        return created;
    }
}
