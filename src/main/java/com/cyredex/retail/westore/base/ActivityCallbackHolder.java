/*
 * As an ActivityLifecycleCallbacks, it sets currentActivity on every create and resume, and clears
 * it when that activity is destroyed. Activities that implement ActivityCallback are stored by
 * identifier from creation until destruction. notifyCallbacks calls each stored one except those
 * passed in.
 */
package com.cyredex.retail.westore.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyredex.retail.westore.base.app.ActivityCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the activity in the foreground and every live activity that accepts callbacks.
 */
public class ActivityCallbackHolder implements Application.ActivityLifecycleCallbacks {

    private Activity currentActivity;
    /**
     * Keyed by getIdentifier; insertion order sets the order in which notifyCallbacks calls them,
     * and a second activity with the same identifier replaces the first.
     */
    private final Map<String, ActivityCallback> callbacks = new LinkedHashMap<>();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Calls back every live activity except the given ones; the first given one is the sender.
     */
    public void notifyCallbacks(ActivityCallback... except) {
        List<String> skip = new ArrayList<>();
        for (ActivityCallback callback : except) {
            // Null entries are skipped here, but a null first argument still becomes the sender
            // below.
            if (callback != null) {
                skip.add(callback.getIdentifier());
            }
        }
        ActivityCallback from = except.length > 0 ? except[0] : null;
        // Iterates a copy, so a change to the map during a callback does not disturb the loop.
        for (ActivityCallback callback : new ArrayList<>(callbacks.values())) {
            if (!skip.contains(callback.getIdentifier())) {
                callback.onActivityCallback(from, null);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation too, so a new activity is current even before its first resume.
        currentActivity = activity;
        if (activity instanceof ActivityCallback) {
            callbacks.put(((ActivityCallback) activity).getIdentifier(), (ActivityCallback) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ActivityCallback) {
            callbacks.remove(((ActivityCallback) activity).getIdentifier());
        }
        // Only the current activity is cleared here; destroying any other activity leaves
        // currentActivity as it is.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
