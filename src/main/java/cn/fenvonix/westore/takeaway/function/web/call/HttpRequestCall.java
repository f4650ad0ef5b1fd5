/*
 * Handler that turns the page's params into a WebRequest, starts it and relays the outcome to the
 * page under the original callback id. On success the page gets the response value; on failure it
 * gets an error result built from the exception. The request is held in a field so that onDestroy
 * can detach its callback and cancel it after the base teardown.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;
import cn.fenvonix.westore.takeaway.function.web.request.WebRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpRequestCall extends AbstractJsCall {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "HttpRequestCall";

    /**
     * Only the latest request is kept; each callDone replaces it, so onDestroy cancels only that
     * one.
     */
    private WebRequest request;

    public HttpRequestCall(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void callDone(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6825, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v(TAG, "action：" + params + " callId:" + callbackId);
        // Both callbacks read the id from the request passed back to them rather than from the
        // method parameter, so they answer with whatever id was set on that request.
        request = new WebRequest(params, new RequestCallback<WebRequest, String>() {

            /**
             * Patch annotation
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(WebRequest cal, ErrorException e) {
                if (PatchProxy.proxy(new Object[]{cal, e}, this, changeQuickRedirect, false, 6826, new Class[]{WebRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.v(TAG, "fail:" + e);
                if (getJsCall() != null) {
                    getJsCall().receiveMessage(JsResults.h5Result(cal.getCallId(), JsResults.errorResult(e)));
                }
            }

            @Override
            public void onResponse(WebRequest cal, HttpResponse<String> response) {
                if (PatchProxy.proxy(new Object[]{cal, response}, this, changeQuickRedirect, false, 6827, new Class[]{WebRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                String result = response.getValue();
                Log.v(TAG, "success:" + result);
                if (getJsCall() != null) {
                    getJsCall().receiveMessage(JsResults.h5Result(cal.getCallId(), result));
                }
            }
        });
        // The id is set before start so that both callbacks can read it back with getCallId.
        request.setCallId(callbackId);
        request.start();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 6824, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v(TAG, "onDestroy");
        super.onDestroy(owner);
        if (request != null) {
            request.setCallback(null);
            request.cancel();
        }
    }

    @Override
    public String getType() {
        return "httpRequest";
    }
}
