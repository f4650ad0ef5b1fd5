/*
 * Callbacks a capture helper makes on the scanning screen for a camera failure, a decoded result
 * and the scan line animation.
 */
package com.cyredex.retail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.Result;

/**
 * The scanning screen as a capture helper reports to it.
 */
public interface CaptureCallback {
    /** The camera could not be opened. */
    void displayFrameworkBugMessageAndExit(Activity activity);

    /**
     * Delivers the decoded result with its bitmap and scale factor.
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Starts the scan line's animation over the frame view. */
    void playAnimator(View targetFrameView);
}
