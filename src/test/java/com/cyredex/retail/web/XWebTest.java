/*
 * Builds an XWebView through the XWeb builder with listeners that record every event as a string
 * in one list, adds a Java object to the JS bridge and loads a URL. It then reads the underlying
 * WebView's Robolectric shadow to confirm the loaded URL, the bridge object and the JavaScript
 * setting. Because nothing really loads under Robolectric, the installed WebViewClient and
 * WebChromeClient are driven by hand, and the single event list checks both which listeners fire
 * and in which order.
 */
package com.cyredex.retail.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyredex.retail.web.js.JsInterfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** XWeb loads a page, passes its events to the listeners and exposes the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class XWebTest {

    public static class Bridge {
        @JavascriptInterface
        public void postMessage(String event) {
        }
    }

    @Test
    public void loadsPageReportsEventsAndExposesBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XWebView view = new XWebView(activity);
        List<String> events = new ArrayList<>();
        // All listeners are set before build; the override listener claims only tel: URLs.
        XWeb.with(activity).setWebView(view)
                .setWebTitleListener(title -> events.add("title " + title))
                .setWebLoading((show, url) -> events.add("loading " + show))
                .setOverrideUrlLoading((v, url) -> url.startsWith("tel:"))
                .setReceivedError((v, code, description, url) -> events.add("error " + code))
                .enableCache(false)
                .build();
        Bridge bridge = new Bridge();
        // Registered under the name THJSBridge; the shadow must later return this very instance
        // for that name.
        JsInterfaceHolder.getJsInterfaceHolder(view).addJavaObjects(Collections.singletonMap("THJSBridge", bridge));
        view.loadUrl("https://shop.example/orders");

        // getView is expected to give the platform WebView whose shadow can be inspected.
        WebView web = (WebView) view.getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://shop.example/orders", shadow.getLastLoadedUrl());
        assertSame(bridge, shadow.getJavascriptInterface("THJSBridge"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Calls the client callbacks in the order a real load produces them; the listeners must
        // turn them into loading true, the title, loading false and the error code.
        shadow.getWebViewClient().onPageStarted(web, "https://shop.example/orders", null);
        shadow.getWebChromeClient().onReceivedTitle(web, "Orders");
        shadow.getWebViewClient().onPageFinished(web, "https://shop.example/orders");
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", "https://shop.example/orders");
        assertEquals(List.of("loading true", "title Orders", "loading false", "error -2"), events);
        // The override answer comes from the listener: true for a tel: URL, false for an https
        // one.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/a"));
    }
}
