/*
 * Receives a print outcome: a success flag and a message.
 */
package com.cyredex.retail.printer.core;

public interface PrintResultListener {
    void onPrintResult(boolean success, String msg);
}
