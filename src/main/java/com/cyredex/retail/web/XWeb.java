/*
 * Collects a web view and its listeners through chained setters; build() then applies the settings
 * and installs clients that forward page events. The clients read the listener fields each time an
 * event arrives, so a listener set after build() still takes effect. The cache flag is read only
 * once, inside build(). fileCallback carries a pending file input from onShowFileChooser to
 * onActivityResult, so the activity must forward its results here.
 */
package com.cyredex.retail.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyredex.retail.web.impl.IWebTitleListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Sets up an XWebView for an activity: JavaScript and DOM storage on, cache on or off, and the
 * page events (title, loading, errors, navigation) passed to the listeners given. File inputs
 * open a chooser whose result comes back through onActivityResult.
 * <p>
 * XWeb.with(activity).setWebView(view).setWebTitleListener(..)...build()
 */
public class XWeb {
    /**
     * Results with other request codes are ignored by onActivityResult, so an activity can forward
     * all of its results.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x5801;

    private final Activity activity;
    private XWebView webView;
    private IWebTitleListener titleListener;
    private IOverrideUrlLoading overrideUrlLoading;
    private IWebLoading webLoading;
    private IReceivedError receivedError;
    /**
     * True by default, which selects LOAD_DEFAULT; false selects LOAD_NO_CACHE.
     */
    private boolean cache = true;
    /**
     * Callback of the file input waiting for a chooser result; null while no chooser is open.
     */
    private ValueCallback<Uri[]> fileCallback;

    private XWeb(Activity activity) {
        this.activity = activity;
    }

    public static XWeb with(Activity activity) {
        return new XWeb(activity);
    }

    public XWeb setWebView(XWebView webView) {
        this.webView = webView;
        return this;
    }

    public XWeb setWebTitleListener(IWebTitleListener listener) {
        this.titleListener = listener;
        return this;
    }

    public XWeb setOverrideUrlLoading(IOverrideUrlLoading overrideUrlLoading) {
        this.overrideUrlLoading = overrideUrlLoading;
        return this;
    }

    public XWeb setWebLoading(IWebLoading webLoading) {
        this.webLoading = webLoading;
        return this;
    }

    public XWeb setReceivedError(IReceivedError receivedError) {
        this.receivedError = receivedError;
        return this;
    }

    public XWeb enableCache(boolean enable) {
        this.cache = enable;
        return this;
    }

    public XWebView getWebView() {
        return webView;
    }

    public XWeb build() {
        // webView must be set before build(), or this line throws NullPointerException.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(cache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no decider this returns false and the web view loads the URL itself; the
                // decider gets the XWebView field, not the view argument.
                return overrideUrlLoading != null && overrideUrlLoading.shouldOverride(webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webLoading != null) {
                    webLoading.showLoading(true, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webLoading != null) {
                    webLoading.showLoading(false, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Default handling runs when no listener is set or the listener returns false; a
                // true result skips it.
                if (receivedError == null || !receivedError.receivedError(webView, errorCode, description, failingUrl)) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser opened while another is pending answers the older callback with null
                // first, so every callback is answered once.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                try {
                    activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the callback is dropped and false tells
                    // the web view no chooser was shown.
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        });
        return this;
    }

    /**
     * Hands the chosen files (or null when cancelled) to the page's file input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared after delivery, so a repeated result cannot reach the same callback twice.
            fileCallback = null;
        }
    }
}
