/*
 * Delegates to the base module's DateUtils.changeDateFormat to rewrite a date string from one
 * pattern into another.
 */
package com.cyredex.retail.core.utils;

/**
 * @description 日期格式转换
 */
public class DateUtils {

    /**
     * @return the value reformatted from one pattern to another, or "" when it does not parse
     */
    public static String dateFormat(String value, String fromPattern, String toPattern) {
        return com.cyredex.retail.westore.base.utils.DateUtils.changeDateFormat(value, fromPattern, toPattern);
    }
}
