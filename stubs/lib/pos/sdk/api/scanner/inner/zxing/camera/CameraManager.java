package lib.pos.sdk.api.scanner.inner.zxing.camera;

import android.graphics.Rect;

/**
 * Stand-in for the POS SDK's scanner camera manager (a device: the camera). No camera is set up,
 * so there is no framing rect and the viewfinder draws nothing.
 */
public final class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager get() {
        return INSTANCE;
    }

    public Rect getFramingRect() {
        return null;
    }
}
