/*
 * Converts between dp and px with the system display density, adding 0.5 before truncating so
 * positive values round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28
 * px.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.res.Resources;

/**
 * @description dp/px 换算与屏幕尺寸（按系统显示参数）
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
