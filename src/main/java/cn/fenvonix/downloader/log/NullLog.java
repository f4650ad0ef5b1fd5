/*
 * Implements ILog so that every call returns at once and writes nothing. It can stand wherever an
 * ILog is expected to silence output without changing any call site.
 */
package cn.fenvonix.downloader.log;

/**
 * Log proxy实现。不进行任何操作。
 */
public class NullLog implements ILog {

    @Override
    public int d(String tag, String msg) {
        // Zero matches what android.util.Log reports when no bytes are written, so callers that
        // check the return value see an empty write rather than an error.
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int println(int priority, String tag, String msg) {
        // The priority is ignored as well, so even the highest levels are dropped.
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int w(String tag, Throwable tr) {
        // The throwable is neither logged nor rethrown.
        return 0;
    }

    @Override
    public int wtf(String tag, String msg) {
        return 0;
    }

    @Override
    public int wtf(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int wtf(String tag, Throwable tr) {
        // The wtf overloads do nothing either, so nothing here can end the process or raise an
        // exception.
        return 0;
    }
}
