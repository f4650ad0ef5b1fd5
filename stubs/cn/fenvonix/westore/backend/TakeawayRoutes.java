package cn.fenvonix.westore.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for the takeaway H5 site and its order path. The H5 pages are served at the addresses
 * TakeUrls builds, /takeaway/{pad|mobile}/{page}: each is one small page titled with the page's
 * name that asks the app, through the THJSBridge bridge, for the shop's name (httpRequest; an
 * expired session asks the app to log in again); the order page also looks an order up and copies
 * its number, calls its customer or prints its ticket. /catering/work/sale/invoice answers the
 * ticket of an order that came in (PushRoutes.takeawayOrder).
 */
final class TakeawayRoutes {

    private static final String[][] PAGES = {{"workbench", "工作台"}, {"order", "餐饮订单"}, {"marketing", "营销"},
            {"decorate", "装修"}, {"data", "数据"}, {"shoppe-settings", "店铺管理"}, {"promo/create", "创建活动"},
            {"promo/detail", "活动详情"}, {"category", "分类管理"}, {"goods/batch", "批量操作"}};

    private static final String SCRIPT = "var calls = {}, n = 0, B = window.THJSBridge, invoice, order;\n"
            + "function call(action, params, done) {\n"
            + "  calls['c' + (++n)] = done;\n"
            + "  B.postMessage(JSON.stringify({action: action, params: typeof params == 'string' ? params : JSON.stringify(params), callbackId: 'c' + n}));\n"
            + "}\n"
            + "function api(url, data, done) {\n"
            + "  call('httpRequest', {url: url, data: data}, function (s) {\n"
            + "    var r = JSON.parse(s);\n"
            + "    if (r.code == 332984) call('login', {}); else if (r.code != 200) show('msg', r.message); else done(r.data, s);\n"
            + "  });\n"
            + "}\n"
            + "function show(id, text) { document.getElementById(id).textContent = text; }\n"
            + "function said(s) { show('msg', JSON.parse(s).message); }\n"
            + "B.receiveMessage = function (m) {\n"
            + "  m = JSON.parse(m);\n"
            + "  if (m.type == '2') { if (m.action == 'getDateTime') show('msg', m.data); else load(); return; }\n"
            + "  var done = calls[m.callbackId]; delete calls[m.callbackId]; if (done) done(m.data);\n"
            + "};\n"
            + "function load() {\n"
            + "  api('/queue-account/session/check', {}, function (user) {\n"
            + "    api('/shoppe/detail', {shoppeCode: user.shoppeCode}, function (shop) { show('shop', shop.shoppeName); });\n"
            + "  });\n"
            + "}\n"
            + "function find() {\n"
            + "  api('/catering/work/sale/invoice', {orderNo: document.getElementById('no').value, autoFlag: 0}, function (ticket, s) {\n"
            + "    order = ticket; invoice = s;\n"
            + "    show('ticket', ticket.orderItemList.map(function (i) { return i.productName + ' x' + i.saleQty; }).join('\\n')"
            + " + '\\n' + ticket.consignee + ' ' + ticket.consigneePhone + '\\n' + ticket.orderMainInfo.realPayAmount);\n"
            + "  });\n"
            + "}\n"
            + "load();\n";

    private static final String ORDER_TOOLS = "<input id=\"no\"><button onclick=\"find()\">查询</button><pre id=\"ticket\"></pre>"
            + "<button onclick=\"call('copy', {value: order.orderNo}, said)\">复制单号</button>"
            + "<button onclick=\"call('phoneCall', {phone: order.consigneePhone}, said)\">联系顾客</button>"
            + "<button onclick=\"call('print', invoice, said)\">打印小票</button>";

    private TakeawayRoutes() {
    }

    static void register(Backend backend) {
        backend.context("/takeaway/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/", 4);
            String title = null;
            for (String[] page : PAGES) {
                if (path.length == 4 && (path[2].equals("pad") || path[2].equals("mobile")) && page[0].equals(path[3])) {
                    title = page[1];
                }
            }
            if (title == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                    + "<h3 id=\"shop\"></h3>" + (path[3].equals("order") ? ORDER_TOOLS : "") + "<p id=\"msg\"></p>"
                    + "<script>\n" + SCRIPT + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
        });
        backend.route("/catering/work/sale/invoice", (body, token) -> {
            Backend.Account account = backend.account(token);
            JsonObject order = backend.push.takeawayOrders.get(String.valueOf(AccountRoutes.text(body, "orderNo")));
            if (order == null) {
                throw new Backend.Failure(Backend.FAILED, "订单不存在");
            }
            order.add("shoppeName", backend.shops.get(account.shoppeCode).get("shoppeName"));
            return order;
        });
    }

    /**
     * The ticket (TakeTicketContent) of an order as it was given (its items, customer and address), under its number,
     * ticket number and pay time, its amount the sum of its items' prices times their quantities.
     */
    static JsonObject order(String orderNo, int ticketNo, JsonObject given) {
        JsonObject order = given.deepCopy();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement item : order.getAsJsonArray("orderItemList")) {
            amount = amount.add(item.getAsJsonObject().get("salePrice").getAsBigDecimal()
                    .multiply(BigDecimal.valueOf(item.getAsJsonObject().get("saleQty").getAsInt())));
        }
        JsonObject main = new JsonObject();
        main.addProperty("totalProductAmount", amount.stripTrailingZeros().toPlainString());
        main.addProperty("realPayAmount", amount.stripTrailingZeros().toPlainString());
        order.addProperty("orderNo", orderNo);
        order.addProperty("ticketNo", ticketNo);
        order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.add("orderMainInfo", main);
        return order;
    }
}
