/*
 * Receives JSON messages from page script through postMessage and builds the handler for each
 * message's action through JsCallRegistry. It may apply a three-second throttle, then hands the
 * params and callback id to that handler's call. It observes the host activity's lifecycle from
 * construction onward. On destroy it unregisters and clears the registry's call map. Activity
 * results and new intents are fanned out to every handler currently in that map.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.fenvonix.westore.takeaway.function.web.bean.MsgBean;

import com.alibaba.fastjson.JSON;
import com.cyredex.retail.web.XWeb;
import com.cyredex.retail.westore.base.utils.ThrottleHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class XWebJSInterface implements WebBridge, LifecycleObserver {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "XWebJSInterface";
    private final ThrottleHelper helper;
    private FragmentActivity activity;
    /**
     * Time in milliseconds of the last throttled call that was let through; 0 means none yet. The
     * value is shared by every throttled call type.
     */
    private long lastCallTime;
    private XWeb webView;

    public XWebJSInterface(FragmentActivity activity, XWeb webView) {
        this.lastCallTime = 0;
        this.activity = activity;
        this.webView = webView;
        activity.getLifecycle().addObserver(this);
        helper = new ThrottleHelper();
    }

    /**
     * Returns a patch's answer when a patch handles this method, otherwise false, so without a
     * patch the time window in postMessage is never applied.
     */
    private boolean shouldThrottle(JsCall call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6822, new Class[]{JsCall.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // no call type is throttled at present
        call.getType();
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 6819, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, JsCall> map = JsCallRegistry.getCallMap();
        // Every non-null handler in the registry gets the result; handlers that don't override it
        // ignore it, since AbstractJsCall's version is empty.
        for (Map.Entry<String, JsCall> entry : map.entrySet()) {
            JsCall call = entry.getValue();
            if (call != null) {
                call.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 6820, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.getLifecycle().removeObserver(this);
        // Once the shared map is cleared, later results or intents reach no handler.
        if (JsCallRegistry.getCallMap() != null) {
            JsCallRegistry.getCallMap().clear();
        }
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6818, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, JsCall> map = JsCallRegistry.getCallMap();
        for (Map.Entry<String, JsCall> entry : map.entrySet()) {
            JsCall call = entry.getValue();
            if (call != null) {
                call.onNewIntent(intent);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void postMessage(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6821, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v(TAG, "postMessage:" + event);
        // Empty or unparseable messages, and messages that parse to null, are dropped without any
        // reply to the page.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        MsgBean msg = null;
        try {
            // Keys map to fields by name, so a message with action, params and callbackId keys
            // fills the three MsgBean fields; a parse error leaves msg null.
            msg = JSON.parseObject(event, MsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg == null) {
            return;
        }
        String action = msg.getAction();
        String params = msg.getParams();
        String callId = msg.getCallbackId();
        Log.d(TAG, "postMessage action :" + action);
        Log.d(TAG, "postMessage params :" + params);
        JsCall call = JsCallRegistry.createCall(activity, action, this.webView);
        if (shouldThrottle(call)) {
            // Example: a throttled call at 10000 ms records that time; a call at 11500 is 1500 ms
            // later and gets an error reply; a call at 13000 is exactly 3000 ms later and goes
            // through.
            if (lastCallTime == 0 || (System.currentTimeMillis() - lastCallTime) >= 3000) {
                lastCallTime = System.currentTimeMillis();
            } else {
                // The rejected request is answered with an error under its callback id and never
                // reaches the handler.
                new JsMessenger(webView).receiveMessage(JsResults.h5Result(callId, JsResults.errorResult()));
                return;
            }
        }
        // For AbstractJsCall handlers, call only posts the work to the main looper, so postMessage
        // returns before callDone runs.
        call.call(params, callId);
    }
}
