/*
 * Detects the terminal family by comparing Build.MANUFACTURER, ignoring case, with a fixed maker
 * name; both checks are static and keep no state.
 */
package com.cyredex.retail.printer.devices;

import android.os.Build;

/**
 * POS terminals with a built-in printer, told apart by their maker: Sunmi, and the UnionPay
 * smart POS (Newland POS Plus) terminals.
 */
public class PrinterDevices {
    public static boolean isSunmiDevice() {
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isUnionPosDevice() {
        return "NEWLAND".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
