/*
 * Wraps one web view and registers Java objects on it; addJavaObjects returns the holder, so calls
 * can be chained.
 */
package com.cyredex.retail.web.js;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * Adds Java objects to a web view's JavaScript, each under its name (window.&lt;name&gt;).
 */
public class JsInterfaceHolder {
    private final WebView webView;

    private JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    public static JsInterfaceHolder getJsInterfaceHolder(WebView webView) {
        return new JsInterfaceHolder(webView);
    }

    public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
        // The objects are reachable only from script, so JavaScript is switched on before any is
        // added.
        webView.getSettings().setJavaScriptEnabled(true);
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        return this;
    }
}
