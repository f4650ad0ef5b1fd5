/*
 * Base for native handlers of web page actions, keeping the host activity, the action name and a
 * messenger that sends replies back to the page. Requests enter through call, which defers the
 * work to the main looper and runs the subclass's callDone there, keeping only the newest request
 * that has not yet run. getJsCall stays null until setActivity runs. On destroy the handler stops
 * observing the lifecycle, drops any queued request and releases the activity.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyredex.retail.web.XWeb;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractJsCall implements JsCall, LifecycleObserver {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity activity;
    /**
     * Null until setActivity runs; subclasses check it before replying, so no reply is sent while
     * it is null.
     */
    private JsMessenger jsCall;
    private com.newland.pospp.openapi.manager.c_2 callback;
    private String action;

    /**
     * Created lazily in call and reused afterwards; null means no request has been posted yet.
     */
    private Handler handler;

    private Runnable pendingCall;

    public AbstractJsCall(FragmentActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    /**
     * Does the action's work on the main thread with the raw params string and the page's callback
     * id; it is invoked from the runnable posted by call.
     */
    public abstract void callDone(String params, String callbackId);

    @Override
    public void call(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6797, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //取消尚未执行的调用，再投递新的调用
        if (handler == null) {
            // Bound to the main looper, so callDone runs on the main thread whatever thread call
            // was invoked on.
            handler = new Handler(Looper.getMainLooper());
        }
        if (pendingCall != null) {
            // Example: if requests A and then B arrive before the main looper reaches A, A is
            // removed here and only B's callDone runs.
            handler.removeCallbacks(pendingCall);
            pendingCall = null;
        }
        pendingCall = new Runnable() {

            /**
             * Patch annotation
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6799, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callDone(params, callbackId);
            }
        };
        handler.post(pendingCall);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public String getAction() {
        return action;
    }

    public com.newland.pospp.openapi.manager.c_2 getCallback() {
        return callback;
    }

    public FragmentActivity getFragmentActivity() {
        return activity;
    }

    public JsMessenger getJsCall() {
        return jsCall;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 6796, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
        }
        if (handler != null) {
            // Removing the queued runnable keeps callDone from running after the activity has been
            // destroyed.
            handler.removeCallbacks(pendingCall);
            pendingCall = null;
        }
        activity = null;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void setActivity(FragmentActivity activity, XWeb webView) {
        if (PatchProxy.proxy(new Object[]{activity, webView}, this, changeQuickRedirect, false, 6795, new Class[]{FragmentActivity.class, XWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity != null) {
            // Registration is done on the UI thread because LifecycleRegistry expects observer
            // changes on the main thread; it happens only when an activity is already held.
            this.activity.runOnUiThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6798, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                this.activity.getLifecycle().addObserver(this);
            });
        }
        // Each call replaces the messenger, so replies go to the web view passed most recently.
        this.jsCall = new JsMessenger(webView);
    }

    @Override
    public void setCallback(com.newland.pospp.openapi.manager.c_2 callback) {
        this.callback = callback;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}
