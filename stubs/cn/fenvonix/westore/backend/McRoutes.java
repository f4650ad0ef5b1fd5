package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the collect-money (cashier) paths of the merchant API server, per shop and in
 * memory: the shop's paid orders (a day's takings are there from the start: one order yesterday
 * evening and twelve today, as the till took them), listed by pay time or, once refunded, by
 * refund time within the range sent, a page at a time; an order's detail and its refund order's;
 * a refund moves the order to the refund list.
 */
final class McRoutes {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private McRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Map<String, JsonObject>> shops = new ConcurrentHashMap<>();
        java.util.function.Function<String, Map<String, JsonObject>> ordersOf = token -> shops.computeIfAbsent(
                backend.account(token).shoppeCode, code -> orders(backend, code));

        backend.route("/shoppe-cashier/order/list", (body, token) -> page(ordersOf.apply(token), body, "payTime", false));
        backend.route("/shoppe-cashier/refund-order/list", (body, token) -> page(ordersOf.apply(token), body, "refundTime", true));
        backend.route("/shoppe-cashier/order/detail", (body, token) -> {
            JsonObject detail = find(ordersOf.apply(token), body).deepCopy();
            boolean refunded = detail.has("refundOrderNo");
            detail.addProperty("orderStatusDesc", refunded ? "已退款" : "已付款");
            detail.addProperty("allowReturn", refunded ? 0 : 1);
            detail.addProperty("allowQueryReturn", refunded ? 1 : 0);
            return detail;
        });
        backend.route("/shoppe-cashier/refund-order/detail", (body, token) -> {
            JsonObject detail = find(ordersOf.apply(token), body).deepCopy();
            if (!detail.has("refundOrderNo")) {
                throw new Backend.Failure(Backend.FAILED, "退款单不存在");
            }
            detail.addProperty("orderStatusDesc", "退款成功");
            return detail;
        });
        backend.route("/shoppe-cashier/refund-order/apply-refund", (body, token) -> {
            JsonObject order = find(ordersOf.apply(token), body);
            synchronized (order) {
                if (order.has("refundOrderNo")) {
                    throw new Backend.Failure(Backend.FAILED, "该订单已退款");
                }
                order.addProperty("refundOrderNo", "R" + AccountRoutes.text(order, "orderNo"));
                order.addProperty("refundTime", now(new Date()));
                order.add("refundCashAmount", order.get("realPayAmount"));
            }
            return null;
        });
    }

    private static synchronized String now(Date date) {
        return TIME.format(date);
    }

    /** The shop's orders by number, the first yesterday at 20:00, then today from 09:00 every 5 minutes. */
    private static Map<String, JsonObject> orders(Backend backend, String shoppeCode) {
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject shop = backend.shops.get(shoppeCode);
        for (int i = 0; i <= 12; i++) {
            long at = i == 0 ? midnight - 4 * 3600_000L : midnight + 9 * 3600_000L + i * 300_000L;
            String amount = (10 + 2 * i) + ".50";
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "MC" + (1000 + i));
            order.addProperty("shoppeCode", shoppeCode);
            order.addProperty("shoppeName", shop == null ? "" : AccountRoutes.text(shop, "shoppeName"));
            order.addProperty("createdAt", now(new Date(at - 60_000L)));
            order.addProperty("payTime", now(new Date(at)));
            order.addProperty("totalPayAmount", amount);
            order.addProperty("realPayAmount", amount);
            order.addProperty("totalGiveIntegral", String.valueOf(10 + 2 * i));
            JsonArray payments = new JsonArray();
            JsonObject pay = new JsonObject();
            pay.addProperty("name", i % 2 == 0 ? "微信支付" : "支付宝");
            pay.addProperty("value", amount);
            payments.add(pay);
            order.add("paymentResponseList", payments);
            orders.put(AccountRoutes.text(order, "orderNo"), order);
        }
        return orders;
    }

    private static JsonObject find(Map<String, JsonObject> orders, JsonObject body) {
        String orderNo = AccountRoutes.text(body, "orderNo");
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            throw new Backend.Failure(Backend.FAILED, "订单不存在");
        }
        return order;
    }

    /** The orders (refunded or not) whose time field lies in the range, newest first, one page of them. */
    private static JsonObject page(Map<String, JsonObject> orders, JsonObject body, String timeField, boolean refunded) {
        String start = AccountRoutes.text(body, "startTime");
        String end = AccountRoutes.text(body, "endTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            String time = AccountRoutes.text(order, timeField);
            if (order.has("refundOrderNo") == refunded && time != null
                    && (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)) {
                found.add(order);
            }
        }
        found.sort((a, b) -> AccountRoutes.text(b, timeField).compareTo(AccountRoutes.text(a, timeField)));
        return Backend.page(found, body);
    }
}
