/*
 * Serves as the ActivityLifecycleDelegate that a scanning screen forwards its lifecycle and key
 * events to. It is also the host that CaptureActivityLifeCycleHandler asks for the activity and
 * the viewfinder, and the host it hands decode results to. The handler exists only from resume to
 * pause, so getHandler returns null outside that window. mDetecting is the shared flag: it turns
 * true when a handler is built or a restart is asked for, and false once a result is handed over.
 */
package cn.fenvonix.westore.seller.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.fenvonix.westore.seller.R;

import com.cyredex.retail.ActivityLifecycleDelegate;
import com.cyredex.retail.CaptureActivityLifeCycleHandler;
import com.cyredex.retail.CaptureCallback;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.tallalix.zxing.camera.CameraManager;

/**
 * Drives the camera scan of a screen through the screen's lifecycle: from resume to pause the
 * camera previews and frames are decoded; a decoded code goes to the CaptureCallback, and
 * decoding rests until restartPreviewAfterDelay.
 */
public class CaptureHelper implements ActivityLifecycleDelegate {

    private final Activity mActivity;
    private final CaptureCallback mCallback;
    /**
     * Null whenever the screen is not resumed. onActivityResumed and onActivityPaused both test
     * whether it is set.
     */
    private CaptureActivityLifeCycleHandler mHandler;
    private ViewfinderView mViewfinderView;
    /**
     * Returned by isDetecting. Set on resume and restart, cleared by handleDecode, and left
     * untouched by pause.
     */
    private boolean mDetecting;

    public CaptureHelper(Activity activity, CaptureCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Looked up once on create. If the layout has no capture_viewfinder it stays null, and
        // drawViewfinder then skips drawing.
        mViewfinderView = (ViewfinderView) activity.findViewById(R.id.capture_viewfinder);
        // The scan-line view goes to the callback, which runs its animation.
        mCallback.playAnimator(activity.findViewById(R.id.capture_scan_line));
    }

    public void onActivityStarted(Activity activity) {
        // the camera is taken on resume
    }

    public void onActivityResumed(Activity activity) {
        // A second resume with no pause in between keeps the running handler instead of building
        // another.
        if (mHandler != null) {
            return;
        }
        try {
            // mDetecting becomes true only after the handler is built without throwing.
            mHandler = new CaptureActivityLifeCycleHandler(this, null, null, "UTF-8", new CameraManager());
            mDetecting = true;
        } catch (RuntimeException e) {
            // A RuntimeException while building leaves mHandler null and lets the callback show
            // its message and close the screen. Any later resume tries again.
            mCallback.displayFrameworkBugMessageAndExit(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        if (mHandler != null) {
            // Stops the handler and drops it, so the next resume builds a fresh one. A pause with
            // no handler does nothing.
            mHandler.quitSynchronously();
            mHandler = null;
        }
    }

    public void onActivityStopped(Activity activity) {
        // the camera was let go on pause
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no scan state outlives the screen
    }

    public void onActivityDestroyed(Activity activity) {
        // Reuses the pause path, so a screen destroyed while the handler still exists stops it.
        // After a normal pause this finds mHandler null and does nothing.
        onActivityPaused(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a returning screen finds the scan resumed by onActivityResumed
    }

    /** Takes the camera keys while scanning, so they do not start the camera app. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returns true only for the camera and focus keys, which marks them handled. Every other
        // key is left to the activity.
        return keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_FOCUS;
    }

    public void restartPreviewAfterDelay(long delayMS) {
        // Set before the delayed message is sent, so isDetecting reads true while the restart
        // waits, and also when no handler exists to receive it.
        mDetecting = true;
        if (mHandler != null) {
            // The restart_preview id from the scanning library's resources is the message the
            // handler gets after delayMS milliseconds; with no handler, nothing is scheduled.
            mHandler.sendEmptyMessageDelayed(com.tallalix.zxing.R.id.restart_preview, delayMS);
        }
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    @Override
    public void drawViewfinder() {
        if (mViewfinderView != null) {
            mViewfinderView.drawViewfinder();
        }
    }

    @Override
    public boolean isDetecting() {
        return mDetecting;
    }

    @Override
    public void handleDecode(Activity activity, Result result, Bitmap barcode, float scaleFactor) {
        // isDetecting reports false from here until restartPreviewAfterDelay sets it again.
        mDetecting = false;
        mCallback.handleDecode(result, barcode, scaleFactor);
    }
}
