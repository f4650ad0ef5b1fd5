/*
 * Counts down by re-posting one Runnable to a main-looper Handler. start fixes an end time from
 * the remaining milliseconds and runs the first tick at once on the calling thread. Each tick then
 * recomputes the time left and reschedules itself. pause stores what is left, and stop resets it
 * to zero. The running flag turns a second start, or a pause while stopped, into a no-op.
 */
package com.cyredex.retail.westore.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * @description 可暂停的倒计时，回调在主线程。start 在 pause 之后从剩余时间接着走；stop 结束并回调 onCancel。
 */
public class CustomCountDownTimer {

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();

        void onCancel();
    }

    private final long interval;
    private final OnCountDownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The time left is recomputed from endTime rather than decremented, so late message
            // delivery does not pile up drift.
            remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                remaining = 0;
                running = false;
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            // The delay is capped by the time left so the last tick lands on the end. With
            // interval 1000 and 300 left, the wait is 300 ms, and the next run sees 0 or less and
            // finishes.
            handler.postDelayed(this, Math.min(interval, remaining));
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, OnCountDownListener listener) {
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // After pause, remaining holds what was left, so the count resumes from there. After stop
        // it is 0, so start goes straight to onFinish.
        endTime = SystemClock.elapsedRealtime() + remaining;
        tick.run();
    }

    public void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        running = false;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        remaining = 0;
        // onCancel fires on every stop, whether or not the timer was running.
        listener.onCancel();
    }
}
