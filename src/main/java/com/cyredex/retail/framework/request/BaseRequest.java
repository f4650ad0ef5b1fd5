/*
 * Gives subclasses a start, cancel and callback cycle: start queues perform, and deliver posts its
 * value or error back to the main looper.
 */
package com.cyredex.retail.framework.request;

import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the local requests: perform runs on a background thread, one request at a time, and
 * the callback gets its result or error on the main thread. A cancelled request calls back
 * nothing; its work still runs, so a change cancelled by a later load is not lost.
 */
public abstract class BaseRequest<T> {
    /**
     * Static, so every request of every subclass shares this one thread, and a slow perform delays
     * all later ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private RequestCallback callback;
    /**
     * volatile because the posted task on the main thread reads the flag, and that read may come
     * after a cancel.
     */
    private volatile boolean canceled;

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * The work of the request; it runs off the main thread.
     */
    protected abstract T perform() throws Exception;

    public void start() {
        // Clearing the flag lets a cancelled request be started again.
        canceled = false;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                ErrorException error = null;
                try {
                    value = perform();
                } catch (ErrorException e) {
                    error = e;
                } catch (Exception e) {
                    error = new ErrorException(e.getMessage(), e);
                    error.setState(ErrorException.STATE_PERFORM_ERROR);
                    error.wrapException(e);
                }
                deliver(value, error);
            }
        });
    }

    public void cancel() {
        canceled = true;
    }

    @SuppressWarnings("unchecked")
    private void deliver(final T value, final ErrorException error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so the null check and the call below use the same
                // callback.
                RequestCallback requestCallback = callback;
                // Checked when the posted task runs, not when perform ends, so a cancel made up to
                // that moment still suppresses the callback.
                if (canceled || requestCallback == null) {
                    return;
                }
                if (error != null) {
                    requestCallback.onFailure(BaseRequest.this, error);
                } else {
                    // A null value from perform still counts as a success and is wrapped in a
                    // ResponseResult.
                    requestCallback.onResponse(BaseRequest.this, new ResponseResult<T>(value));
                }
            }
        });
    }
}
