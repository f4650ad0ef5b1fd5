/*
 * Runs the scan loop between the camera preview and a background DecodeThread: the constructor
 * starts the thread and preview, and handleMessage reacts to the decode_succeeded, decode_failed,
 * restart_preview and return_scan_result messages posted to it. After each failed or dropped frame
 * it asks CameraManager for another frame for the decode thread. Decoded results go to the
 * ActivityLifecycleDelegate host only while it reports detecting. The State field gates
 * restartPreview, and quitSynchronously shuts the loop down in a set order so no queued result can
 * restart frame requests.
 */
package com.cyredex.retail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallalix.zxing.R;
import com.tallalix.zxing.ViewfinderResultPointCallback;
import com.tallalix.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Map;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 *
 */
public final class CaptureActivityLifeCycleHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static final String TAG = CaptureActivityLifeCycleHandler.class.getSimpleName();
    
    private final ActivityLifecycleDelegate captureHost;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while a frame is out for decoding, SUCCESS after a decode result (or at
     * construction), DONE after quitSynchronously; restartPreview only acts from SUCCESS.
     */
    private State state;
    private final CameraManager cameraManager;
    private boolean decodeEnabled = false;

    public enum State {
        PREVIEW, SUCCESS, DONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public CaptureActivityLifeCycleHandler(ActivityLifecycleDelegate host, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this.captureHost = host;
        decodeThread = new DecodeThread(host, decodeFormats, baseHints, characterSet,
                new ViewfinderResultPointCallback(host.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreview call below pass its guard and request the
        // first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        // The preview has to be running before restartPreview asks CameraManager for a preview
        // frame.
        cameraManager.startPreview();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
    	// When the PatchProxy call reports the invocation as supported, the rest of the body is
    	// skipped; the same pattern opens the other methods.
    	if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7392, new Class[]{Message.class}, void.class).isSupported) {
    		return;
    	}
        if (message.what == R.id.restart_preview) {
            restartPreview();
        } else if (message.what == R.id.decode_succeeded) {
            // State stays SUCCESS while the host handles the result, so a later restart_preview
            // message can resume scanning through restartPreview.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    // BitmapFactory returns an immutable bitmap, so an ARGB_8888 mutable copy is
                    // made for the host to draw on.
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // Mutable copy:
                    barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The 1.0f default only survives when there is no bundle; Bundle.getFloat yields
                // 0.0f when the key is absent.
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }
            
            // Need to check whether it's running in detecting status
            if (captureHost.isDetecting()) {
                // message.obj is cast to a zxing Result, so the decode thread must attach one to
                // every decode_succeeded message.
                captureHost.handleDecode(captureHost.getActivity(), (Result) message.obj, barcode, scaleFactor);
            } else {
                // When the host is not detecting, the result is dropped and the loop goes straight
                // on to the next frame.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
        	// message.obj must be the Intent to return; the activity then finishes with RESULT_OK.
        	captureHost.getActivity().setResult(Activity.RESULT_OK, (Intent) message.obj);
        	captureHost.getActivity().finish();
        }
    }

    public void quitSynchronously() {
    	if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7393, new Class[]{}, void.class).isSupported) {
    		return;
    	}
        // DONE is set first so any restart_preview handled afterwards fails the SUCCESS guard in
        // restartPreview.
        state = State.DONE;
        cameraManager.stopPreview();
        // Message.obtain binds the quit message to the decode thread's handler, so sendToTarget
        // delivers it there.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // Results the decode thread posted before quitting are discarded, so handleMessage cannot
        // request frames after the preview was stopped.
        removeMessages(R.id.decode_failed);
    }

    private void restartPreview() {
    	if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7394, new Class[]{}, void.class).isSupported) {
    		return;
    	}
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // The frame is delivered to the decode thread's handler with the decode id.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            captureHost.drawViewfinder();
        }
    }

    /**
     * Writes the state without side effects; setting SUCCESS lets the next restart_preview message
     * take effect.
     */
    public void setState(State state) {
        this.state = state;
    }
    
    public void stopDecode(boolean stop) {
		if (PatchProxy.proxy(new Object[]{new Byte(stop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7395, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
        // Frame decoding is paused or resumed entirely inside CameraManager.
        this.cameraManager.stopDecodeFrame(stop);
    }
}
