/*
 * Formats and parses date text with SimpleDateFormat in the default locale and time zone, and
 * compares a time with today by calendar day. Parse failures come back as 0 or an empty string,
 * never as exceptions.
 */
package com.cyredex.retail.westore.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 日期格式化与解析（本机时区）
 */
public class DateUtils {

    public static String getCurrentTime(String pattern) {
        return getCurrentTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime(long timeInMillis, String pattern) {
        // A new formatter per call means no SimpleDateFormat is shared between threads, which
        // matters because the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * @return the time parsed with the pattern, or 0 when the text is missing or does not parse
     */
    public static long getTimeInMillis(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            // Parsing is lenient by default, so a month 13 rolls over into the next year instead
            // of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * @return the time reformatted from one pattern to another, or "" when it does not parse
     */
    public static String changeDateFormat(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public static boolean isToday(long timeInMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeInMillis);
        Calendar now = Calendar.getInstance();
        // Year and day-of-year together name one local calendar day. The same day-of-year in
        // another year fails on the year, and 31 December against 1 January differs in both
        // fields.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
