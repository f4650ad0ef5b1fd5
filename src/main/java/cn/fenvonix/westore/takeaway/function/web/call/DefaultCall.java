/*
 * Fallback handler whose callDone answers the page with an error result under the given callback
 * id when a messenger is set, and then runs its own destroy path.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultCall extends AbstractJsCall {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultCall(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void callDone(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6823, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getJsCall() != null) {
            getJsCall().receiveMessage(JsResults.h5Result(callbackId, JsResults.errorResult()));
        }
        // Passing the activity as the lifecycle owner runs AbstractJsCall's teardown: the observer
        // is removed, any queued request is dropped and the activity is released.
        onDestroy(this.getFragmentActivity());
    }

    @Override
    public String getType() {
        return "default";
    }
}
