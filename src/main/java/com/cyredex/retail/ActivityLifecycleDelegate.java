/*
 * Lets the scanning helpers reach the host screen: its activity, its viewfinder, whether it is
 * detecting, and the handler DecodeThread replies to.
 */
package com.cyredex.retail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;
import com.google.zxing.Result;

/**
 * The scanning screen as CaptureActivityLifeCycleHandler and DecodeThread see it.
 */
public interface ActivityLifecycleDelegate {
    Activity getActivity();

    /**
     * The handler that receives the decode results (decode_succeeded / decode_failed).
     */
    Handler getHandler();

    ViewfinderView getViewfinderView();

    void drawViewfinder();

    boolean isDetecting();

    /**
     * Receives a decoded code together with its frame bitmap and scale factor.
     */
    void handleDecode(Activity activity, Result result, Bitmap barcode, float scaleFactor);
}
