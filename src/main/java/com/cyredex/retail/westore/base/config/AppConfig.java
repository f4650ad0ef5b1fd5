/*
 * Keeps one static debug flag set by init and filters logcat output by it. Until init runs the
 * flag is false, so d() writes nothing.
 */
package com.cyredex.retail.westore.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * App-wide switches and the log they govern: debug lines are written only in debug mode, errors
 * always.
 */
public class AppConfig {

    private static boolean debug;

    /** Debug mode is on when asked for or when the app is a debuggable build. */
    public static void init(Context context, boolean isDebug) {
        debug = isDebug || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
