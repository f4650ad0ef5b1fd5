package com.common.image.loader;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Image-request manager per activity: requests are paused while the activity is not visible.
 */
public class ImageLoader {
    private static final Map<Activity, ImageLoader> LOADERS = new WeakHashMap<>();
    private boolean paused;

    public static synchronized ImageLoader with(Activity activity) {
        ImageLoader loader = LOADERS.get(activity);
        if (loader == null) {
            loader = new ImageLoader();
            LOADERS.put(activity, loader);
        }
        return loader;
    }

    public void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        paused = false;
    }
}
