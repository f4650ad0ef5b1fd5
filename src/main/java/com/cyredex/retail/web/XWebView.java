/*
 * Subclass of the X5 WebView with the three standard view constructors, so it can be declared in
 * layout XML and handed to XWeb.setWebView.
 */
package com.cyredex.retail.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view set up by XWeb: Tencent X5 when its core is installed, else the system web view
 * X5 falls back to.
 */
public class XWebView extends WebView {
    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
