/*
 * Opens the takeaway menu from the home grid and exercises the web page activity it launches. Each
 * click starts an intent, which FromHome.next returns and Robolectric then builds as the next
 * activity. Bridge calls are made by invoking the registered THJSBridge interface's postMessage
 * with the JSON a page would send. The reply is read back from the last script the activity
 * evaluated in the WebView. The web field must be set by openOrders or by the tablet test before
 * answer or lastMessage are used. Bluetooth's enabled state is recorded before each test and
 * restored after it.
 */
package cn.fenvonix.westore.takeaway.function.web;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.tile;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.takeaway.R;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.takeaway.function.goods.TakeGoodsManageActivity;
import cn.fenvonix.westore.takeaway.function.web.bridge.XWebJSInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.web.XWebView;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * The takeaway home menu, opened from the home grid, and its H5 pages served by the stand-in
 * backend: no JavaScript runs here, so the test posts the page's bridge messages as the page does
 * and reads what the page is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeWebActivityTest {
    /**
     * Rule supplying the backend, the home grid and the helpers next, tile and until.
     */
    @Rule
    public final FromHome fromHome = new FromHome();
    /**
     * Server URLs in assertions are built from backend.url(), so they follow wherever the rule
     * serves from.
     */
    private Backend backend;
    /**
     * The home grid opened in setup; log-in tests check it finishes too.
     */
    private FunctionEntranceActivity home;
    private TakeMainActivity menu;
    /**
     * Shadow of the last opened page's WebView; it is set only when a page is opened.
     */
    private ShadowWebView web;
    /**
     * The adapter's state before the test, which tearDown puts back.
     */
    private boolean bluetoothWasOn;

    @Before
    public void openTheMenuFromTheHomeGrid() throws Exception {
        // Read first, before anything in the menu or the printer connection can switch the
        // adapter.
        bluetoothWasOn = BluetoothUtil.getInstance(App.getInstance()).isBluetoothEnable();
        backend = fromHome.backend;
        home = fromHome.homeGrid();
        // Tile 0 of the home grid starts the takeaway menu, which is built from the intent it
        // started.
        tile(home.findViewById(R.id.rv_list), 0).findViewById(R.id.item_root).performClick();
        menu = Robolectric.buildActivity(TakeMainActivity.class, next(home)).setup().get();
    }

    @After
    public void tearDown() {
        // the Bluetooth state stays with the app that opened it (FromHome drops the printer connection)
        shadowOf(BluetoothUtil.getInstance(App.getInstance()).getBluetoothAdapter()).setEnabled(bluetoothWasOn);
    }

    /** The orders tile's page, as the menu opens it. */
    private TakeWebActivity openOrders() throws Exception {
        // Tile 2 of the menu opens the orders page. The shadow is taken from the WebView that
        // XWebView wraps, because evaluated scripts and the bridge interface are read there.
        tile(menu.findViewById(R.id.rv_list), 2).findViewById(R.id.item_root).performClick();
        TakeWebActivity page = Robolectric.buildActivity(TakeWebActivity.class, next(menu)).setup().get();
        web = shadowOf((WebView) ((XWebView) page.findViewById(R.id.web_view)).getView());
        return page;
    }

    /** Posts a message as the page does and returns what the page is answered: {callbackId, data}. */
    private JSONObject answer(String action, String params) throws Exception {
        // The last script is taken before posting. String.valueOf turns a missing script into
        // "null" on both sides, so the wait below still ends at the first script that appears.
        String before = web.getLastEvaluatedJavascript();
        JSONObject message = new JSONObject();
        message.put("action", action);
        message.put("params", params);
        // callbackId is "c" plus the action, for example "ccopy" for copy, so the reply can be
        // matched to this call.
        message.put("callbackId", "c" + action);
        ((XWebJSInterface) web.getJavascriptInterface("THJSBridge")).postMessage(message.toJSONString());
        // Replies can arrive after asynchronous work such as httpRequest, so this polls until the
        // evaluated script changes.
        until(() -> !String.valueOf(before).equals(String.valueOf(web.getLastEvaluatedJavascript())));
        JSONObject answer = lastMessage();
        assertEquals("c" + action, answer.getString("callbackId"));
        return answer;
    }

    /** The last message the page was sent: {action, callbackId, data, type}. */
    private JSONObject lastMessage() throws Exception {
        // The evaluated script has the form prefix + a JavaScript string literal + ")". The
        // closing parenthesis is cut off, and the literal is wrapped in [ ] so org.json parses and
        // unescapes it. getString(0) then yields the raw message that fastjson parses.
        String js = web.getLastEvaluatedJavascript();
        String prefix = "window.THJSBridge && window.THJSBridge.receiveMessage(";
        assertTrue(js, js.startsWith(prefix));
        return JSON.parseObject(new JSONArray("[" + js.substring(prefix.length(), js.length() - 1) + "]").getString(0));
    }

    @Test
    public void theMenuShowsTheShopAndOpensItsTiles() throws Exception {
        // The shop name in the title bar comes from the backend's shop.
        assertEquals("示例小店", ((TitleBar) menu.findViewById(R.id.title_bar)).getLeftTextView().getText().toString());
        RecyclerView tiles = menu.findViewById(R.id.rv_list);
        // The menu has seven tiles. Tile 1 starts goods management, and tile 5 is the data page.
        assertEquals(7, tiles.getAdapter().getItemCount());
        tile(tiles, 1).findViewById(R.id.item_root).performClick();
        assertEquals(TakeGoodsManageActivity.class.getName(), next(menu).getComponent().getClassName());
        // the data page gets the date-range button
        tile(tiles, 5).findViewById(R.id.item_root).performClick();
        // The data page's intent carries its full URL and showRightButton true.
        Intent data = next(menu);
        assertEquals(backend.url() + "/takeaway/mobile/data", data.getStringExtra("url"));
        assertTrue(data.getBooleanExtra("showRightButton", false));

        // a push opens the orders page through the home grid's link, each screen a moment after the last
        String orders = backend.url() + "/takeaway/mobile/order";
        // The linked grid is built from start's intent. Its next step only runs once the looper
        // has advanced 1200 ms, and the menu's next step runs after a further 1 s; only then has
        // the page with the pushed URL been started.
        FunctionEntranceActivity.start(home, 1, 2, orders);
        FunctionEntranceActivity linked = Robolectric.buildActivity(FunctionEntranceActivity.class, next(home)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TakeMainActivity opened = Robolectric.buildActivity(TakeMainActivity.class, next(linked)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent page = next(opened);
        assertEquals(TakeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(orders, page.getStringExtra("url"));

        // log-out closes the menu and clears the token
        new EventBus().post(new BaseEvent<String>(1021, null) {
        });
        // The event with code 1021 is delivered through the main looper, so idling comes before
        // checking that the menu finishes and the HTTP token becomes "".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }

    @Test
    public void thePageOpensWithItsTitleAndItsBridgeCallsAreAnswered() throws Exception {
        TakeWebActivity page = openOrders();
        String url = backend.url() + "/takeaway/mobile/order";
        // The page loaded exactly the orders URL.
        assertEquals(url, web.getLastLoadedUrl());
        // The title is cut from the served HTML between "<title>" (7 characters) and "</title>".
        // It is then handed to the chrome client as a real page load would, and the title bar
        // takes it.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        web.getWebChromeClient().onReceivedTitle(null, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        assertEquals("餐饮订单", ((TitleBar) page.findViewById(R.id.title_bar)).getLeftTextView().getText().toString());
        // An error callback with code -2 makes error_view visible.
        web.getWebViewClient().onReceivedError(null, -2, "offline", url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());

        // the page asks for its shop, then looks an order up
        JSONObject user = JSON.parseObject(answer("httpRequest", "{\"url\":\"/queue-account/session/check\",\"data\":{}}").getString("data"));
        // The shop code from the session check reply feeds the shop detail request. Each reply's
        // data field is itself a JSON string, so it is parsed a second time.
        JSONObject shop = JSON.parseObject(answer("httpRequest", "{\"url\":\"/shoppe/detail\",\"data\":{\"shoppeCode\":\""
                + user.getJSONObject("data").getString("shoppeCode") + "\"}}").getString("data"));
        assertEquals("示例小店", shop.getJSONObject("data").getString("shoppeName"));
        // An order number the backend does not know is answered with a message rather than an
        // order.
        JSONObject none = JSON.parseObject(answer("httpRequest", "{\"url\":\"/catering/work/sale/invoice\",\"data\":{\"orderNo\":\"T9\"}}").getString("data"));
        assertEquals("订单不存在", none.getString("message"));

        // copy answers code 200 and puts the value on the clipboard.
        assertEquals(200, JSON.parseObject(answer("copy", "{\"value\":\"T1001\"}").getString("data")).getIntValue("code"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // phoneCall starts a dial intent for the number; no call is placed.
        answer("phoneCall", "{\"phone\":\"13900000002\"}");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000002", dial.getAction() + " " + dial.getData());
        // an action no handler knows goes to the default handler, which answers with an error
        assertEquals(500, JSON.parseObject(answer("scanCode", "{}").getString("data")).getIntValue("code"));

        // the page asks to log in again: the menu and the home grid close, the log-in opens
        assertEquals(200, JSON.parseObject(answer("login", "{}").getString("data")).getIntValue("code"));
        // The login answer arrives first. The closing of both screens and the start of
        // LoginActivity follow only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing() && home.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void theOrderPagePrintsTheTicketOfAnOrderOnThePrinterConnectedFromThePrinterScreen() throws Exception {
        openOrders();
        // Pushes a takeaway order with two lines into the backend and keeps the order number the
        // backend assigns.
        String orderNo = backend.push.takeawayOrder(1, JsonParser.parseString("{\"orderItemList\": [{\"productName\": \"牛肉面\", "
                + "\"salePrice\": \"18.5\", \"saleQty\": 2}, {\"productName\": \"柠檬茶\", \"salePrice\": \"9\", \"saleQty\": 1}], "
                + "\"consignee\": \"李女士\", \"consigneePhone\": \"13900000003\", \"addressDetail\": \"河西路 8 号\"}").getAsJsonObject());
        // The printer is connected from the menu, and the returned stream receives the bytes the
        // printer is sent.
        InputStream sink = FromHome.connectPrinter(menu);

        // the page prints the invoice it was answered: the order as it was given
        String invoice = answer("httpRequest", "{\"url\":\"/catering/work/sale/invoice\",\"data\":{\"orderNo\":\"" + orderNo + "\",\"autoFlag\":0}}").getString("data");
        // The invoice's data string is passed to print unchanged as its params.
        assertEquals(200, JSON.parseObject(answer("print", invoice).getString("data")).getIntValue("code"));
        // Reads only the bytes already buffered; the loop ends the first time available() returns
        // 0.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        while (sink.available() > 0) {
            printed.write(sink.read());
        }
        // The ticket bytes are decoded as GBK to match its Chinese text.
        String ticket = printed.toString(Charset.forName("GBK").name());
        // Totals as traced: 18.5 x 2 + 9 x 1 = 46, shown on the 实付 line. The phone number appears
        // masked, keeping its first three and last four digits.
        assertTrue(ticket, ticket.contains("示例小店") && ticket.contains(orderNo) && ticket.contains("牛肉面 x2  18.5")
                && ticket.contains("柠檬茶 x1  9") && ticket.contains("李女士 139****0003") && ticket.contains("河西路 8 号")
                && ticket.contains("实付: 46"));
    }

    /**
     * The xlarge-land qualifiers select the tablet layout, so the data tile loads
     * /takeaway/pad/data instead of /takeaway/mobile/data.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletTheDataPageSendsTheChosenDateRange() throws Exception {
        tile(menu.findViewById(R.id.rv_list), 5).findViewById(R.id.item_root).performClick();
        TakeWebActivity page = Robolectric.buildActivity(TakeWebActivity.class, next(menu)).setup().get();
        web = shadowOf((WebView) ((XWebView) page.findViewById(R.id.web_view)).getView());
        assertEquals(backend.url() + "/takeaway/pad/data", web.getLastLoadedUrl());
        // Walks up from tv_text through its parents to the TakeTitleBarTimeButton that contains
        // it.
        View button = page.findViewById(R.id.tv_text);
        while (!(button instanceof TakeTitleBarTimeButton)) {
            button = (View) button.getParent();
        }
        button.performClick();
        // The button opens a popup whose list holds the ranges. Item 1 is 最近7天, and choosing it
        // relabels the button.
        RecyclerView ranges = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_play);
        tile(ranges, 1).performClick();
        assertEquals("最近7天", ((TextView) page.findViewById(R.id.tv_text)).getText().toString());
        // Seven days including today start six days back. For example, if today is the 10th,
        // startTime is the 4th.
        Calendar sixDaysAgo = Calendar.getInstance();
        sixDaysAgo.add(Calendar.DAY_OF_YEAR, -6);
        String start = new SimpleDateFormat("yyyy-MM-dd").format(sixDaysAgo.getTime());
        // The choice is sent to the page unprompted, as action getDateTime with type 2 and a data
        // object holding startTime.
        JSONObject sent = lastMessage();
        assertEquals("getDateTime 2", sent.getString("action") + " " + sent.getString("type"));
        assertEquals(start, JSON.parseObject(sent.getString("data")).getString("startTime"));
    }
}
