/*
 * Every bridge handler implements this contract. JsCallRegistry builds one per action and calls
 * setActivity before storing it; activity results and new intents are later forwarded to it.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyredex.retail.web.XWeb;

/**
 * A handler of one bridge action: getType() is the action it answers; call() runs it with the
 * page's params and answers under callbackId.
 */
public interface JsCall {

    String getType();

    void call(String params, String callbackId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void setActivity(FragmentActivity activity, XWeb webView);

    void setCallback(com.newland.pospp.openapi.manager.c_2 callback);
}
