/*
 * Formats the current wall-clock time with the given pattern, the default locale and the default
 * zone.
 */
package com.cyredex.retail.westore.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @description 当前时间文本
 */
public class TimeUtils {

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
