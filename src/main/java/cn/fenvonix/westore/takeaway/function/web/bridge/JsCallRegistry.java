/*
 * Maps an action string to a new handler, binds it to the activity and web view, and records it in
 * a static map. getCallMap() returns that same map to the code that forwards activity results and
 * new intents.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.takeaway.function.web.call.DefaultCall;
import cn.fenvonix.westore.takeaway.function.web.call.HttpRequestCall;
import cn.fenvonix.westore.takeaway.function.web.call.LoginCall;
import cn.fenvonix.westore.takeaway.function.web.call.TakeCallPhoneCall;
import cn.fenvonix.westore.takeaway.function.web.call.TakeCopyOrderCall;
import cn.fenvonix.westore.takeaway.function.web.call.TakePrintInvoiceCall;

import com.cyredex.retail.web.XWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the handler of a bridge action (an action no handler answers gets DefaultCall) and
 * keeps the latest handler of each action, for activity results and new intents.
 */
public class JsCallRegistry {
    /**
     * Static, so it is shared by every screen for the life of the process.
     */
    private static final Map<String, JsCall> CALL_MAP = new HashMap<>();

    public static Map<String, JsCall> getCallMap() {
        return CALL_MAP;
    }

    public static JsCall createCall(FragmentActivity activity, String action, XWeb webView) {
        JsCall call;
        // A null action switches on "" and falls to DefaultCall, which still receives the null
        // action.
        switch (action == null ? "" : action) {
            case "httpRequest":
                call = new HttpRequestCall(activity, action);
                break;
            case "login":
                call = new LoginCall(activity, action);
                break;
            case "phoneCall":
                call = new TakeCallPhoneCall(activity, action);
                break;
            case "copy":
                call = new TakeCopyOrderCall(activity, action);
                break;
            case "print":
                call = new TakePrintInvoiceCall(activity, action);
                break;
            default:
                call = new DefaultCall(activity, action);
                break;
        }
        call.setActivity(activity, webView);
        // Keyed by getType(), not by the action argument; a later handler of the same type
        // replaces the earlier one.
        CALL_MAP.put(call.getType(), call);
        return call;
    }
}
