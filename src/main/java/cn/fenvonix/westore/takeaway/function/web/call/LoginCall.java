/*
 * Handler that answers the page with a success result carrying "success", then posts a BaseEvent
 * of type 1021 through a newly created EventBus. The reply is sent only when setActivity has
 * supplied a messenger, while the event is posted either way.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginCall extends AbstractJsCall {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginCall(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void callDone(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6828, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getJsCall() != null) {
            getJsCall().receiveMessage(JsResults.h5Result(callbackId, JsResults.successResult("success")));
        }
        final EventBus mEventBus = new EventBus();
        // The anonymous event overrides only getEventType; its String payload is never set here.
        mEventBus.post(new BaseEvent<String>() {

            /**
             * Patch annotation
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getEventType() {
                return 1021;
            }
        });
    }

    @Override
    public String getType() {
        return "login";
    }
}
