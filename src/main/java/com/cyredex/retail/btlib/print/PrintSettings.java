/*
 * Stores the default printer's name and address in one private SharedPreferences file and reads
 * them back, with an empty string when nothing is stored.
 */
package com.cyredex.retail.btlib.print;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The default Bluetooth printer: the last printer a socket connection was made to.
 */
public class PrintSettings {
    private static final String PREFS = "bt_print_settings";
    private static final String KEY_ADDRESS = "default_address";
    private static final String KEY_NAME = "default_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string until a first successful connect has stored an address.
     */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void setDefaultBluetoothDevice(Context context, String name, String address) {
        // Writes both keys in one edit, so the name and the address always change together. apply
        // updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(KEY_NAME, name).putString(KEY_ADDRESS, address).apply();
    }
}
