/*
 * Delivers one string to the page's script; a null XWeb or a missing web view turns the send into
 * a silent no-op.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import android.os.Handler;
import android.os.Looper;

import com.cyredex.retail.web.XWeb;
import com.cyredex.retail.web.XWebView;

import org.json.JSONObject;

/**
 * Sends a message (built by JsResults) to the page: it calls the page's
 * THJSBridge.receiveMessage(message) on the main thread.
 */
public class JsMessenger {
    private final XWeb xWeb;

    public JsMessenger(XWeb xWeb) {
        this.xWeb = xWeb;
    }

    public void receiveMessage(String message) {
        final XWebView webView = xWeb == null ? null : xWeb.getWebView();
        if (webView == null) {
            return;
        }
        // quote() makes the message a JSON string literal, which is also valid JavaScript, so
        // quotes or newlines cannot break the call; the && guard skips the call when the page has
        // no bridge.
        final String js = "window.THJSBridge && window.THJSBridge.receiveMessage(" + JSONObject.quote(message) + ")";
        // Runs directly on the main thread, otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
