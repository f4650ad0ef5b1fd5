/*
 * Static front for the downloader's logging: each call goes to the ILog held in sLog, which starts
 * as a DefaultLog until setLogImpl replaces it.
 */
package cn.fenvonix.downloader.log;

/**
 * 下载库的日志入口，实际输出交给可替换的 ILog 实现。
 */
public class Log {
    private static ILog sLog = new DefaultLog();

    /**
     * 设置日志实现，传 null 时关闭日志（NullLog）。
     */
    public static void setLogImpl(ILog log) {
        sLog = log != null ? log : new NullLog();
    }

    public static int v(String tag, String msg) {
        return sLog.v(tag, msg);
    }
}
