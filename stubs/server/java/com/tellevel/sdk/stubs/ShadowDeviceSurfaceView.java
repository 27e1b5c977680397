/*
 * Stand-in for the device's display system under Robolectric, whose SurfaceView holder has no
 * Surface at all: here the holder has a Surface, invalid until createSurface, as on a device
 * before the window's surface exists, so that libVLC's AWindow can attach to VLCPlayer's view.
 */
package com.tellevel.sdk.stubs;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {
    private final DeviceSurfaceHolder holder = new DeviceSurfaceHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public DeviceSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    public static final class DeviceSurfaceHolder extends FakeSurfaceHolder {
        private Surface surface = released(new Surface());

        private static Surface released(Surface surface) {
            surface.release();
            return surface;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        /** The window's surface now exists: it becomes valid and the callbacks hear of it. */
        public void createSurface(int width, int height) {
            surface = new Surface();
            for (Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
                // Format 0 is PixelFormat.UNKNOWN, whereas Android's SurfaceView passes the
                // surface's own pixel format to surfaceChanged.
                callback.surfaceChanged(this, 0, width, height);
            }
        }

        /** The window's surface is gone. */
        public void destroySurface() {
            for (Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
            surface = released(surface);
        }
    }
}
