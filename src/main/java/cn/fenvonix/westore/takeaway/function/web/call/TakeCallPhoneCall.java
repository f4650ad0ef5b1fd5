/*
 * Handler that reads a phone number from the page's JSON params, opens the system dialer prefilled
 * with it and answers the page with success. Failures to open the dialer are caught inside
 * dialNumber and shown as a toast, so the page gets the success reply whether or not a dialer
 * opened.
 */
package cn.fenvonix.westore.takeaway.function.web.call;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.web.bean.PhoneBean;
import cn.fenvonix.westore.takeaway.function.web.bridge.AbstractJsCall;
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TakeCallPhoneCall extends AbstractJsCall {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TakeCallPhoneCall(FragmentActivity activity, String action) {
        super(activity, action);
    }

    /**
     * 打开拨号界面并填入号码，由用户确认拨打
     */
    private void dialNumber(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 6830, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Example: params {"phone":"12345"} give the URI tel:12345; ACTION_DIAL only fills in
            // the number and needs no call permission.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            getFragmentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            IconToast.makeText(getFragmentActivity(), "设备可能无拨号功能").show();
        }
    }

    @Override
    public void callDone(String params, String callbackId) {
        if (PatchProxy.proxy(new Object[]{params, callbackId}, this, changeQuickRedirect, false, 6829, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        // Gson maps the phone key in params to the phone field.
        PhoneBean bean = gson.fromJson(params, PhoneBean.class);
        dialNumber(bean.getPhone());
        if (getJsCall() != null) {
            getJsCall().receiveMessage(JsResults.h5Result(callbackId, JsResults.successResult("success")));
        }
    }

    @Override
    public String getType() {
        return "phoneCall";
    }
}
