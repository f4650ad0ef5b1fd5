/*
 * Runs BaseRequest subclasses and checks that perform runs off the calling thread, while callbacks
 * are collected by idling the main looper. run returns the callback's value, the ErrorException,
 * or null when nothing is called back within about 100 polls of 10 ms. performed is static and
 * shared across calls, so the test can see work whose callback never arrives.
 */
package com.cyredex.retail.framework.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local requests run off the main thread and call back on it; a cancelled one calls back nothing but still runs. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    /**
     * perform adds from a worker thread while the test thread reads, hence a concurrent list.
     */
    private static final java.util.List<Object> performed = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static Object run(final Object result, boolean cancel) throws InterruptedException {
        // One-element array so the anonymous callback can hand its value out.
        final Object[] out = new Object[1];
        final Thread main = Thread.currentThread();
        BaseRequest<Object> request = new BaseRequest<Object>() {
            @Override
            protected Object perform() throws Exception {
                assertEquals(false, Thread.currentThread() == main);
                performed.add(result);
                // An Exception passed as the result is thrown, which exercises the failure path.
                // The failure arrives as an ErrorException with STATE_PERFORM_ERROR and the same
                // message.
                if (result instanceof Exception) {
                    throw (Exception) result;
                }
                return result;
            }
        };
        request.setCallback(new RequestCallback<BaseRequest<Object>, Object>() {
            @Override
            public void onResponse(BaseRequest<Object> r, ResponseResult<Object> response) {
                out[0] = response.getValue();
            }

            @Override
            public void onFailure(BaseRequest<Object> r, ErrorException error) {
                out[0] = error;
            }
        });
        if (cancel) {
            // one request at a time: this one waits behind a slow one and is cancelled while it waits
            new BaseRequest<Object>() {
                @Override
                protected Object perform() throws Exception {
                    Thread.sleep(200);
                    return null;
                }
            }.start();
        }
        request.start();
        if (cancel) {
            // Cancelled right after start, while it still waits behind the 200 ms request.
            request.cancel();
        }
        // Up to 100 rounds of 10 ms, about 1 s, idling the main looper each round so posted
        // callbacks run. It stops early once out[0] is set.
        for (int i = 0; i < 100 && out[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    @Test
    public void resultErrorAndCancel() throws Exception {
        assertEquals("rows", run("rows", false));
        ErrorException error = (ErrorException) run(new IllegalStateException("db closed"), false);
        assertEquals(ErrorException.STATE_PERFORM_ERROR, error.getState());
        assertEquals("db closed", error.getMessage());
        assertNull(run("late", true));
        // the cancelled work still ran: a record change cancelled by a list load is not lost
        assertEquals(true, performed.contains("late"));
    }
}
