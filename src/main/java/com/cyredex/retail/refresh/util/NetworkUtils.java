/*
 * Static helpers that read the active network from the system ConnectivityManager:
 * networkAvailable says whether one is usable, and getNetworkType maps it to a small integer code.
 * Both first pass the call to PatchProxy.proxy with the class's changeQuickRedirect, and when the
 * result is supported its value is returned instead of running the body. They keep no state, so
 * each call asks the system afresh.
 */
package com.cyredex.retail.refresh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断当前网络是否可用
     */
    public static Boolean networkAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8400, new Class[]{Context.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null context, a missing ConnectivityManager or no active network all give false
        // instead of an exception.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Tests isAvailable, not isConnected, so the answer can differ from getNetworkType, which
        // returns 1 when isConnected is false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();

    }

    /**
     * 无网络  0
     * 未连接  1
     * 以太网  2
     * WiFi   3
     * 2G 4
     * 3G 5
     * 4G 6
     * 其他 -1
     */
    public static int getNetworkType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8401, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Context must not be null here: it is used without a check.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return 0;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        // Checks run in order: no manager or no active network give 0, an unconnected one gives 1,
        // and only a connected network reaches the type tests.
        if (!info.isConnected()) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 2;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 3;
        }
        //2G移动数据
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes are grouped by generation; e.g. a connected mobile network with subtype
            // NETWORK_TYPE_HSPA gives 5, NETWORK_TYPE_LTE gives 6, and an unlisted subtype leaves
            // the switch and gives -1.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return 4;
                //3G移动数据
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 5;
                //4G移动数据
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 6;
            }
        }
        // Reached by connected networks of any other type and by unlisted mobile subtypes.
        return -1;
    }
}
