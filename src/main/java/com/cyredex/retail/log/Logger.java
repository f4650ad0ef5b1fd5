/*
 * Forwards warnings to Android's Log.w under the caller's tag.
 */
package com.cyredex.retail.log;

import android.util.Log;

/**
 * Warning log of the push and MQTT services.
 */
public class Logger {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
