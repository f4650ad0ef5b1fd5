/*
 * Contract for a device printer's lifecycle: bind its service through a Context, open and connect
 * it, then check readiness or run a self-check.
 */
package com.cyredex.retail.printapi;

import android.content.Context;

/**
 * The device side of a printer: binding, opening and connecting it.
 */
public interface PrinterDevice {
    boolean bindService(Context context);

    void unbindService(Context context);

    boolean open(Context context);

    void close();

    boolean connect();

    boolean disconnect();

    boolean isCanPrint(boolean isHandValue);

    boolean selfCheck();
}
