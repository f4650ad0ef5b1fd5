/*
 * Steps an ImageView through drawable resources by posting a Runnable to the view every frameMs.
 * The constructor shows frame 0 at once. startAnimation continues from the current frame, and
 * pauseAnimation removes the pending step while keeping the current image.
 */
package com.cyredex.retail.refresh.animation;

import android.widget.ImageView;

/**
 * 帧动画：在 ImageView 上按 frameMs 的间隔依次显示 drawableIds，loop 为 true 时循环播放
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] drawableIds;
    private final int frameMs;
    private final boolean loop;
    private int current;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Without loop, the animation stops on the last frame; with loop, change wraps the
            // index by modulo.
            if (current + 1 >= drawableIds.length && !loop) {
                return;
            }
            change(current + 1);
            imageView.postDelayed(this, frameMs);
        }
    };

    public FrameAnimation(ImageView imageView, int[] drawableIds, int frameMs, boolean loop) {
        this.imageView = imageView;
        this.drawableIds = drawableIds;
        this.frameMs = frameMs;
        this.loop = loop;
        change(0);
    }

    /**
     * 显示第 frame 帧（超出帧数时从头数起）
     */
    public void change(int frame) {
        current = frame % drawableIds.length;
        imageView.setImageResource(drawableIds[current]);
    }

    public void startAnimation() {
        // Removing any pending step first keeps a second start from running two chains at double
        // speed.
        imageView.removeCallbacks(nextFrame);
        imageView.postDelayed(nextFrame, frameMs);
    }

    public void pauseAnimation() {
        imageView.removeCallbacks(nextFrame);
    }
}
