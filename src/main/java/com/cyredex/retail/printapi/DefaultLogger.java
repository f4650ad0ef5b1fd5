/*
 * A Logger that writes each printer message at debug level under the given tag.
 */
package com.cyredex.retail.printapi;

import android.util.Log;

/**
 * Writes printer messages to logcat.
 */
public class DefaultLogger implements Logger {
    @Override
    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
