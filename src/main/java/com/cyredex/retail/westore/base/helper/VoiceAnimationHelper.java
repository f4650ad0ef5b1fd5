package com.cyredex.retail.westore.base.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * @description 帧动画：按固定间隔把图片帧设为 ImageView 的背景
 */
public class VoiceAnimationHelper {

    private final ImageView imageView;
    private final int[] frameIds;
    private final int frameMs;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int frame;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            imageView.setBackgroundResource(frameIds[frame]);
            frame++;
            if (frame >= frameIds.length) {
                // back to the first frame, where a later start of a non-looping run begins
                frame = 0;
                if (!loop) {
                    return;
                }
            }
            handler.postDelayed(this, frameMs);
        }
    };

    public VoiceAnimationHelper(ImageView imageView, int[] frameIds, int frameMs, boolean loop) {
        this.imageView = imageView;
        this.frameIds = frameIds;
        this.frameMs = frameMs;
        this.loop = loop;
    }

    /**
     * Stops any running animation and goes back to the first frame.
     */
    public void init() {
        handler.removeCallbacks(next);
        frame = 0;
    }

    public void startAnimation() {
        handler.removeCallbacks(next);
        next.run();
    }

    /**
     * Stops the animation and shows the given frame.
     */
    public void pauseAnimation(int frame) {
        handler.removeCallbacks(next);
        this.frame = frame;
        imageView.setBackgroundResource(frameIds[frame]);
    }
}
