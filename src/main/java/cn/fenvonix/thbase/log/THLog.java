/*
 * Gates Android logcat output behind the static IS_SHOW_LOG switch, which starts as false, so
 * every call here does nothing until that flag is set to true at runtime. Each level has a
 * one-argument form that logs under TAG and a two-argument form that takes its own tag; a null
 * message, or a null tag in the two-argument form, is dropped silently instead of reaching Log.
 */
package cn.fenvonix.thbase.log;

import android.util.Log;

/**
 * 日志输出类
 * 使用默认的LogTag 打印日志
 */

public class THLog {

    /**
     * Tag used by all the one-argument methods.
     */
    public final static String TAG = "RainbowMobile";

    /**
     * 如果是上线版本，请改为false
     */
    public static boolean IS_SHOW_LOG = false;

    public static void v(String msg) {
        if (msg != null && IS_SHOW_LOG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag , String msg) {
        if (msg != null && tag != null && IS_SHOW_LOG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (msg != null && IS_SHOW_LOG) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag , String msg) {
        if (msg != null && tag != null && IS_SHOW_LOG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (msg != null && IS_SHOW_LOG) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag , String msg) {
        if (msg != null && tag != null && IS_SHOW_LOG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (msg != null && IS_SHOW_LOG) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String tag , String msg) {
        if (msg != null && tag != null && IS_SHOW_LOG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (msg != null && IS_SHOW_LOG) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag , String msg) {
        if (msg != null && tag != null && IS_SHOW_LOG) {
            Log.e(tag, msg);
        }
    }
}
