/*
 * Reads this app's own version name and code from the package manager. Both public methods go
 * through getPackageInfo, which turns a missing package into null, so each caller falls back to
 * its own default.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @description 应用版本信息
 */
public class AppUtils {

    /**
     * @return the version name, or "" when the package can't be read
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return the version code, or 0 when the package can't be read
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only, and the package name comes from the
            // context, so the lookup is always for the calling app itself.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
