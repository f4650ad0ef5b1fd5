package cn.fenvonix.westore.takeaway.function.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.fenvonix.westore.takeaway.TakeApplication;
import cn.fenvonix.westore.takeaway.function.web.bridge.XWebJSInterface;
import cn.fenvonix.westore.takeaway.global.TakeUrls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyredex.retail.web.XWebView;
import com.cyredex.retail.westore.base.kit.resource.AppResourceIds;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** An H5 page opens in TakeWebActivity, and the page's bridge calls reach their handlers and are answered. */
@RunWith(RobolectricTestRunner.class)
public class TakeWebActivityTest {
    private HttpServer server;
    private TakeWebActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        // the backend answers a bridge request with what it was sent
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] out = ("{\"code\":200,\"data\":{\"path\":\"" + exchange.getRequestURI()
                    + "\",\"sent\":" + body.toString("UTF-8") + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("westore.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // hosted as a sub-application, as the host App does
        Application app = RuntimeEnvironment.getApplication();
        AppResourceIds.init(app, false);
        TakeApplication take = new TakeApplication();
        take.setSubApplication(take);
        take.onCreate(app);

        Intent intent = new Intent(app, TakeWebActivity.class).putExtra("url", TakeUrls.getOrderUrl(false));
        activity = Robolectric.buildActivity(TakeWebActivity.class, intent).setup().get();
        XWebView view = activity.findViewById(cn.fenvonix.westore.takeaway.R.id.web_view);
        web = shadowOf((WebView) view.getView());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("westore.server.url");
    }

    /** Posts a message as the page would and returns what the page is answered: {callbackId, data: {code, ...}}. */
    private JSONObject answer(String message) throws Exception {
        String before = web.getLastEvaluatedJavascript();
        ((XWebJSInterface) web.getJavascriptInterface("THJSBridge")).postMessage(message);
        for (int i = 0; i < 500 && String.valueOf(before).equals(String.valueOf(web.getLastEvaluatedJavascript())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = web.getLastEvaluatedJavascript();
        String prefix = "window.THJSBridge && window.THJSBridge.receiveMessage(";
        assertTrue(js, js.startsWith(prefix));
        JSONObject answer = JSON.parseObject(new JSONArray("[" + js.substring(prefix.length(), js.length() - 1) + "]").getString(0));
        answer.put("data", JSON.parseObject(answer.getString("data")));
        return answer;
    }

    @Test
    public void pageOpensWithItsTitle() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/takeaway/mobile/order";
        assertEquals(url, web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(null, "餐饮订单");
        assertEquals("餐饮订单", ((TitleBar) activity.findViewById(cn.fenvonix.westore.takeaway.R.id.title_bar)).getLeftTextView().getText().toString());
        // a page that fails to load shows the error view
        web.getWebViewClient().onReceivedError(null, -2, "offline", url);
        assertEquals(View.VISIBLE, activity.findViewById(cn.fenvonix.westore.takeaway.R.id.error_view).getVisibility());
    }

    @Test
    public void bridgeCallsReachTheirHandlersAndAreAnswered() throws Exception {
        JSONObject answer = answer("{\"action\":\"httpRequest\",\"callbackId\":\"c1\",\"params\":\"{\\\"url\\\":\\\"/catering/work/sale/list\\\",\\\"data\\\":{\\\"pageNum\\\":2}}\"}");
        assertEquals("c1", answer.getString("callbackId"));
        assertEquals("/catering/work/sale/list", answer.getJSONObject("data").getJSONObject("data").getString("path"));
        assertEquals(2, answer.getJSONObject("data").getJSONObject("data").getJSONObject("sent").getIntValue("pageNum"));

        answer = answer("{\"action\":\"copy\",\"callbackId\":\"c2\",\"params\":\"{\\\"value\\\":\\\"T20261213001\\\"}\"}");
        assertEquals("c2", answer.getString("callbackId"));
        assertEquals(200, answer.getJSONObject("data").getIntValue("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T20261213001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an action no handler knows goes to the default handler, which answers with an error
        answer = answer("{\"action\":\"scanCode\",\"callbackId\":\"c3\",\"params\":\"{}\"}");
        assertEquals("c3", answer.getString("callbackId"));
        assertEquals(500, answer.getJSONObject("data").getIntValue("code"));
    }
}
