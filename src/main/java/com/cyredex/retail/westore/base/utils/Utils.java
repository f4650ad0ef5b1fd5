/*
 * Forwards the tablet check to DeviceUtils, so both answer the same.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;

/**
 * @description 通用工具
 */
public class Utils {

    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }
}
