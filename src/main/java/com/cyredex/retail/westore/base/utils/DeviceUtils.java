/*
 * Answers three device questions from system services: the type of the active connected network,
 * the SSID of the current Wi-Fi, and whether the screen layout is large or bigger. A missing
 * service or missing info falls back to -1 or an empty string.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * @description 设备信息
 */
public class DeviceUtils {

    /**
     * @return the type of the connected network (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1,
     * TYPE_ETHERNET 9, ...), or -1 with no connection
     */
    public static int getNetworkMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both reach -1 below. A network that exists but is
        // not yet connected also gives -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * @return the SSID of the current Wi-Fi without quotes, or "" when unknown
     */
    public static String getWifiName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        // Quotes around the SSID are removed, so shop wrapped in double quotes becomes shop.
        return info.getSSID().replace("\"", "");
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits. The size constants rise from small through normal and
        // large to xlarge, so >= LARGE covers both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
