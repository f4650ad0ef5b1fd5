/*
 * Adds a single callback that runs when the calling thread's message queue next goes idle. The
 * started flag turns every later init into a no-op, so the callback is queued at most once per
 * process. init must run on a thread that has a Looper.
 */
package com.cyredex.retail.westore.base.startup.loader;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

/**
 * Starts the deferred ("post load") part of a module's start once the main thread is idle. No
 * module registers deferred work yet, so the post load only records that the start finished.
 */
public class AppStartupInitializer {

    private static volatile boolean started;

    public static void init(Application application, boolean debug) {
        if (started) {
            return;
        }
        started = true;
        Looper.myQueue().addIdleHandler(() -> {
            if (debug) {
                Log.d("AppStartupInitializer", "post load done: " + application.getPackageName());
            }
            // Returning false removes the handler after its first run, so the log line appears
            // once.
            return false;
        });
    }
}
