/*
 * Adapts the ILog interface to android.util.Log by passing each call straight through and
 * returning the platform's result, which is the number of bytes written. No state is kept, so one
 * instance can be shared by all callers.
 */
package cn.fenvonix.downloader.log;

/**
 * Each method keeps the tag, message and throwable exactly as given and adds no formatting or
 * filtering of its own.
 */
public class DefaultLog implements ILog {

    @Override
    public int d(String tag, String msg) {
        // Goes to Log.v rather than Log.d, so messages sent through d and through v are written at
        // the same priority.
        return android.util.Log.v(tag, msg);

    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        // Like the two-argument d, this writes at verbose priority through Log.v, with the
        // throwable's stack trace appended by the platform.
        return android.util.Log.v(tag, msg, tr);
    }

    @Override
    public int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }

    @Override
    public int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        return android.util.Log.i(tag, msg, tr);
    }

    @Override
    public int println(int priority, String tag, String msg) {
        // The priority is passed through unchecked, so callers must use the android.util.Log
        // priority constants.
        return android.util.Log.println(priority, tag, msg);

    }

    @Override
    public int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        return android.util.Log.v(tag, msg, tr);
    }

    @Override
    public int w(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(tag, msg, tr);
    }

    @Override
    public int w(String tag, Throwable tr) {
        return android.util.Log.w(tag, tr);
    }

    @Override
    public int wtf(String tag, String msg) {
        return android.util.Log.wtf(tag, msg);
    }

    @Override
    public int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(tag, msg, tr);
    }

    @Override
    public int wtf(String tag, Throwable tr) {
        return android.util.Log.wtf(tag, tr);
    }
}
