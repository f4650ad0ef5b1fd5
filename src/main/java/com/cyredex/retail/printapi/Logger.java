/*
 * A sink for printer messages; DefaultLogger sends them to logcat.
 */
package com.cyredex.retail.printapi;

public interface Logger {
    void log(String tag, String msg);
}
