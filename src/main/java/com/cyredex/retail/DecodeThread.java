/*
 * Runs a looper thread that decodes camera frames with ZXing. The constructor builds the reader's
 * hints once. run creates the handler on this thread and releases getHandler callers through a
 * latch, so frames can only be sent after start. Each decode sends exactly one reply to the host's
 * handler, success or failure, and the quit message stops the loop.
 */
package com.cyredex.retail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tallalix.zxing.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread. A decode message carries the YUV frame (obj) with
 * its width (arg1) and height (arg2); the result goes to the host's handler as decode_succeeded
 * (obj = Result) or decode_failed. The quit message ends the thread.
 */
final class DecodeThread extends Thread {
    private final ActivityLifecycleDelegate host;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Opened once in run after the handler exists; getHandler waits on it.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(ActivityLifecycleDelegate host, Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints, String characterSet, ResultPointCallback callback) {
        this.host = host;
        // Caller hints are copied first, so the formats, charset and callback set below override
        // the same keys.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        reader.setHints(hints);
    }

    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and the returned handler may then still be null.
            handlerReady.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler binds to this thread's looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        // Released only after the handler field is assigned, so waiting callers see it set.
        handlerReady.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is used as the crop, without a horizontal flip; only the luminance
            // plane of the data is read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // The reader is reset after every frame, found or not, so no decoding state carries
            // over to the next frame.
            reader.reset();
        }
        // The host's handler is read per frame, so each reply goes to whatever handler the host
        // returns at that moment.
        Handler target = host.getHandler();
        if (result != null) {
            Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
