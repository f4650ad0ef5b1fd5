package com.tallalix.zxing.camera;

import android.os.Handler;

/**
 * Stand-in for the scanner's camera manager (a device: the camera). No camera is opened, so
 * starting and stopping the preview change nothing and no preview frame is ever delivered to
 * the handler that asks for one.
 */
public class CameraManager {

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void requestPreviewFrame(Handler handler, int message) {
    }

    public void stopDecodeFrame(boolean stop) {
    }
}
