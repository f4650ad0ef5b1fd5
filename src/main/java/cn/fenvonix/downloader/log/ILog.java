/*
 * Pluggable logging backend with the same method shapes as android.util.Log, so an implementation
 * can forward each call unchanged; Log holds the active one.
 */
package cn.fenvonix.downloader.log;

/**
 * Log proxy接口，方法与 android.util.Log 相同。
 */
public interface ILog {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int println(int priority, String tag, String msg);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int w(String tag, Throwable tr);

    int wtf(String tag, String msg);

    int wtf(String tag, String msg, Throwable tr);

    int wtf(String tag, Throwable tr);
}
