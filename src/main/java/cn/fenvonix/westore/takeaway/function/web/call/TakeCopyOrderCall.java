/*
 * Handler that parses the page's params into an OrderBean, puts its value on the system clipboard
 * as plain text, shows a confirmation toast and answers the page with success.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.web.bean.OrderBean;
import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TakeCopyOrderCall extends AbstractJsCall {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TakeCopyOrderCall(FragmentActivity activity, String action) {
        super(activity, action);
    }

    @Override
    public void callDone(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6831, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        OrderBean bean = gson.fromJson(params, OrderBean.class);
        ClipboardManager cmb = (ClipboardManager) getFragmentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's user-visible description; the copied content is the OrderBean
        // value.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", bean.getValue()));
        // The toast and the reply both come after the clipboard write, so they are reached only if
        // parsing and copying did not throw.
        IconToast.makeIconText(getFragmentActivity(), "成功复制到粘贴板", 2).show();
        if (getJsCall() != null) {
            getJsCall().receiveMessage(JsResults.h5Result(callbackId, JsResults.successResult("success")));
        }
    }

    @Override
    public String getType() {
        return "copy";
    }
}
