package com.tallalix.zxing.camera;

import android.os.Handler;

/**
 * Stand-in for the scanner's camera manager (a device: the camera). No camera is opened, so no
 * preview frame is ever delivered to the handler that asks for one.
 */
public class CameraManager {
    private boolean previewing;
    private boolean decodeStopped;

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }


    public void requestPreviewFrame(Handler handler, int message) {
    }

    public void stopDecodeFrame(boolean stop) {
        decodeStopped = stop;
    }
}
