/*
 * Wraps a click listener so that a click on the same view within INTERVAL ms of the last accepted
 * click is dropped. Each view gets its own anonymous listener and so its own timestamp.
 */
package com.cyredex.retail.westore.base.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * @description 防重复点击：一次点击后 1 秒内同一个 view 的点击被忽略
 */
public class ClickUtils {

    public static final long INTERVAL = 1000;

    public static void clickView(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at -INTERVAL lets the first click through even while elapsedRealtime is
            // under one second: for now 500, 500 - (-1000) = 1500.
            private long lastClick = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < INTERVAL) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}
