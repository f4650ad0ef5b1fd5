package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the reservation paths of the merchant API server, per shop and in memory: zones,
 * tables grouped by zone, the booking settings, ambiences and image upload (saved objects are kept
 * as they were sent, under a code the server hands out); the orders customers book (book()), the
 * booking board of a day with its locked half-hour slots, order operations and the messages a
 * booking sends the shop.
 */
public final class RsvtRoutes {

    /** A zone that still has tables cannot be removed. */
    static final int ZONE_HAS_TABLES = 333044;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] PREFIXES = {"A", "B", "C", "D", "V"};

    /** One shop's settings. */
    static final class Shop {
        final Map<String, JsonObject> zones = new LinkedHashMap<>();
        final Map<String, JsonObject> tables = new LinkedHashMap<>();
        final Map<String, JsonObject> ambiences = new LinkedHashMap<>();
        final Map<String, String> assets = new LinkedHashMap<>();
        /** orders by order number, in the fields of RsvtOrderEntity and RsvtOrderDetailEntity */
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        /** locked slots as "positionCode bookingTime" */
        final Set<String> locks = ConcurrentHashMap.newKeySet();
        /** messages, oldest first; "read" once a message page has listed them */
        final List<JsonObject> messages = new ArrayList<>();
        JsonObject setting = new JsonObject();
        int next;
    }

    static final int WAIT_ARRIVE = 2, ARRIVED = 3, WAIT_VERIFY = 5, REFUNDING = 6, REFUNDED = 7;
    private static final Map<Integer, String> STATUS = Map.of(WAIT_ARRIVE, "待到店", ARRIVED, "已到店", WAIT_VERIFY, "待审核", REFUNDING, "退款中", REFUNDED, "已退款");
    private static final long SLOT = 30 * 60 * 1000L;
    private final Map<String, Shop> shops = new ConcurrentHashMap<>();
    private final Backend backend;

    private RsvtRoutes(Backend backend) {
        this.backend = backend;
    }

    static RsvtRoutes register(Backend backend) {
        RsvtRoutes routes = new RsvtRoutes(backend);
        Map<String, Shop> shops = routes.shops;
        java.util.function.Function<String, Shop> shopOf =
                token -> shops.computeIfAbsent(backend.account(token).shoppeCode, code -> new Shop());

        backend.route("/seat/zone/list", (body, token) -> values(shopOf.apply(token).zones));
        backend.route("/seat/zone/save", (body, token) -> save(shopOf.apply(token), shopOf.apply(token).zones, body, "zoneCode", "Z"));
        backend.route("/seat/zone/update", (body, token) -> update(shopOf.apply(token).zones, body, "zoneCode"));
        backend.route("/seat/zone/remove", (body, token) -> {
            Shop shop = shopOf.apply(token);
            String code = AccountRoutes.text(body, "zoneCode");
            find(shop.zones, code);
            for (JsonObject table : shop.tables.values()) {
                if (code.equals(AccountRoutes.text(table, "zoneCode"))) {
                    throw new Backend.Failure(ZONE_HAS_TABLES, "该区域已关联桌位");
                }
            }
            return remove(shop.zones, code);
        });

        backend.route("/seat/position/list", (body, token) -> {
            Shop shop = shopOf.apply(token);
            JsonArray list = new JsonArray();
            for (JsonObject zone : shop.zones.values()) {
                JsonArray tables = new JsonArray();
                for (JsonObject table : shop.tables.values()) {
                    if (AccountRoutes.text(zone, "zoneCode").equals(AccountRoutes.text(table, "zoneCode"))) {
                        tables.add(table);
                    }
                }
                if (tables.size() > 0) {
                    JsonObject group = zone.deepCopy();
                    group.add("positionTableInfoList", tables);
                    list.add(group);
                }
            }
            return list;
        });
        backend.route("/seat/position/detail", (body, token) -> find(shopOf.apply(token).tables, AccountRoutes.text(body, "positionCode")));
        backend.route("/seat/position/position-no", (body, token) -> PREFIXES);
        backend.route("/seat/position/save", (body, token) -> {
            Shop shop = shopOf.apply(token);
            find(shop.zones, AccountRoutes.text(body, "zoneCode"));
            return save(shop, shop.tables, body, "positionCode", "P");
        });
        backend.route("/seat/position/update", (body, token) -> update(shopOf.apply(token).tables, body, "positionCode"));
        backend.route("/seat/position/remove", (body, token) -> remove(shopOf.apply(token).tables, AccountRoutes.text(body, "positionCode")));

        backend.route("/seat/setting/detail", (body, token) -> {
            JsonObject setting = shopOf.apply(token).setting.deepCopy();
            JsonArray chosen = setting.has("seatWeekList") ? setting.getAsJsonArray("seatWeekList") : new JsonArray();
            JsonArray week = new JsonArray();
            for (int i = 0; i < WEEK.length; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("weekCode", String.valueOf(i + 1));
                day.addProperty("weekName", WEEK[i]);
                int selected = 0;
                for (JsonElement c : chosen) {
                    if (String.valueOf(i + 1).equals(AccountRoutes.text(c.getAsJsonObject(), "weekCode"))) {
                        selected = 1;
                    }
                }
                day.addProperty("selected", selected);
                week.add(day);
            }
            setting.add("seatWeekList", week);
            return setting;
        });
        backend.route("/seat/setting/update", (body, token) -> {
            shopOf.apply(token).setting = body.deepCopy();
            return null;
        });

        backend.route("/seat/ambience/list", (body, token) -> values(shopOf.apply(token).ambiences));
        backend.route("/seat/ambience/detail", (body, token) -> {
            Shop shop = shopOf.apply(token);
            JsonObject ambience = find(shop.ambiences, AccountRoutes.text(body, "ambienceCode")).deepCopy();
            ambience.addProperty("ambienceImageDomainUrl", shop.assets.get(AccountRoutes.text(ambience, "ambienceImageUrl")));
            return ambience;
        });
        backend.route("/seat/ambience/save", (body, token) -> {
            Shop shop = shopOf.apply(token);
            JsonObject ambience = body.deepCopy();
            ambience.addProperty("ambienceStatus", 1);
            return save(shop, shop.ambiences, ambience, "ambienceCode", "M");
        });
        backend.route("/seat/ambience/update", (body, token) -> update(shopOf.apply(token).ambiences, body, "ambienceCode"));
        backend.route("/seat/ambience/status", (body, token) -> update(shopOf.apply(token).ambiences, body, "ambienceCode"));
        backend.route("/seat/ambience/delete", (body, token) -> remove(shopOf.apply(token).ambiences, AccountRoutes.text(body, "ambienceCode")));

        // the stored path, and the image itself as a data address to show it from
        backend.route("/seat/file/upload", (body, token) -> {
            Shop shop = shopOf.apply(token);
            String path = "seat/" + (++shop.next) + "-" + AccountRoutes.text(body, "fileName");
            shop.assets.put(path, "data:image/jpeg;base64," + AccountRoutes.text(body, "fileContent"));
            JsonObject data = new JsonObject();
            data.addProperty("assetsPath", path);
            data.addProperty("assetsUrl", shop.assets.get(path));
            return data;
        });

        // the tables with the day's bookings and locked slots
        backend.route("/seat/board/list-page", (body, token) -> {
            Shop shop = shopOf.apply(token);
            String day = AccountRoutes.text(body, "currDate");
            JsonArray tables = new JsonArray();
            for (JsonObject table : shop.tables.values()) {
                JsonObject column = table.deepCopy();
                JsonArray stocks = new JsonArray();
                String code = AccountRoutes.text(table, "positionCode");
                for (JsonObject order : shop.orders.values()) {
                    if (code.equals(AccountRoutes.text(order, "positionCode")) && AccountRoutes.text(order, "dineTimeStart").startsWith(day)) {
                        JsonObject stock = new JsonObject();
                        for (String key : new String[]{"orderNo", "orderStatus", "diningNum", "positionCode"}) {
                            stock.add(key, order.get(key));
                        }
                        stock.add("orderStatusName", order.get("orderStatusDesc"));
                        stock.add("bookingStartTime", order.get("dineTimeStart"));
                        stock.add("bookingEndTime", order.get("dineTimeEnd"));
                        stocks.add(stock);
                    }
                }
                for (String lock : shop.locks) {
                    String[] parts = lock.split(" ", 2);
                    if (parts[0].equals(code) && parts[1].startsWith(day)) {
                        JsonObject stock = new JsonObject();
                        stock.addProperty("positionCode", code);
                        stock.addProperty("boardPositionStockType", 1);
                        stock.addProperty("bookingStartTime", parts[1]);
                        stock.addProperty("bookingEndTime", time(millis(parts[1]) + SLOT));
                        stocks.add(stock);
                    }
                }
                column.add("positionStockHasList", stocks);
                tables.add(column);
            }
            return Backend.page(tables, body);
        });
        backend.route("/seat/board/position-stock/lock", (body, token) -> {
            Shop shop = shopOf.apply(token);
            for (JsonElement e : body.getAsJsonArray("boardPositionStockList")) {
                String code = AccountRoutes.text(e.getAsJsonObject(), "positionCode");
                String start = AccountRoutes.text(e.getAsJsonObject(), "bookingTime");
                if (routes.booked(shop, code, millis(start), millis(start) + SLOT)) {
                    throw new Backend.Failure(Backend.FAILED, "该时段已有预订");
                }
                shop.locks.add(code + " " + start);
            }
            return null;
        });
        backend.route("/seat/board/position-stock/un-lock", (body, token) -> {
            Shop shop = shopOf.apply(token);
            for (JsonElement e : body.getAsJsonArray("boardPositionStockList")) {
                shop.locks.remove(AccountRoutes.text(e.getAsJsonObject(), "positionCode") + " " + AccountRoutes.text(e.getAsJsonObject(), "bookingTime"));
            }
            return null;
        });

        // newest first; by order number or phone, status and dining time when sent
        backend.route("/seat/order/page", (body, token) -> {
            String key = AccountRoutes.text(body, "orderNoOrPhone");
            String from = AccountRoutes.text(body, "orderTimeStart");
            String to = AccountRoutes.text(body, "orderTimeEnd");
            JsonArray list = new JsonArray();
            for (JsonObject order : shopOf.apply(token).orders.values()) {
                String dine = AccountRoutes.text(order, "dineTimeStart");
                if ((key == null || key.isEmpty() || AccountRoutes.text(order, "orderNo").contains(key) || AccountRoutes.text(order, "contactPhone").contains(key))
                        && (!body.has("orderStatus") || body.get("orderStatus").getAsInt() == order.get("orderStatus").getAsInt())
                        && (from == null || from.isEmpty() || dine.compareTo(from) >= 0) && (to == null || to.isEmpty() || dine.compareTo(to) <= 0)) {
                    list.add(order);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            return Backend.page(newest, body);
        });
        backend.route("/seat/order/tab", (body, token) -> {
            JsonArray tabs = new JsonArray();
            tabs.add(tab("全部", -1));
            STATUS.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(s -> tabs.add(tab(s.getValue(), s.getKey())));
            return tabs;
        });
        backend.route("/seat/order/detail", (body, token) -> find(shopOf.apply(token).orders, AccountRoutes.text(body, "orderNo")));
        // 1 arrived (waiting orders), 2 cancel (asks the admin: waits for verification), 3 revoke that request
        backend.route("/seat/order/operate", (body, token) -> {
            JsonObject order = find(shopOf.apply(token).orders, AccountRoutes.text(body, "orderNo"));
            int status = order.get("orderStatus").getAsInt();
            int type = body.get("type").getAsInt();
            int[] from = {0, WAIT_ARRIVE, WAIT_ARRIVE, WAIT_VERIFY};
            int[] to = {0, ARRIVED, WAIT_VERIFY, WAIT_ARRIVE};
            if (type < 1 || type > 3 || status != from[type]) {
                throw new Backend.Failure(Backend.FAILED, "订单状态已变更，请刷新");
            }
            setStatus(order, to[type], new String[]{"", "商家确认顾客到店", "商家申请取消订单", "商家撤销取消申请"}[type]);
            return null;
        });

        // messages up to endDatetime, newest first; listed messages count as read
        backend.route("/seat/news/page", (body, token) -> {
            String end = AccountRoutes.text(body, "endDatetime");
            JsonArray list = new JsonArray();
            List<JsonObject> messages = shopOf.apply(token).messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (AccountRoutes.text(messages.get(i), "createTime").compareTo(end) <= 0) {
                    messages.get(i).addProperty("read", true);
                    JsonObject item = messages.get(i).deepCopy();
                    item.addProperty("endDatetime", end);
                    list.add(item);
                }
            }
            return Backend.page(list, body);
        });
        backend.route("/seat/news/un-read", (body, token) -> {
            String now = AccountRoutes.text(body, "currentTime");
            JsonArray list = new JsonArray();
            List<JsonObject> messages = shopOf.apply(token).messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (!messages.get(i).get("read").getAsBoolean() && AccountRoutes.text(messages.get(i), "createTime").compareTo(now) <= 0) {
                    list.add(messages.get(i));
                }
            }
            JsonObject data = Backend.page(list, body);
            data.addProperty("total", list.size());
            return data;
        });
        return routes;
    }

    /**
     * A customer's booking of a table of the shop from start ("yyyy-MM-dd HH:mm:ss", on a half
     * hour) for the given minutes; refused when the table is booked or locked then. The shop gets a
     * message naming the order. Returns the order number.
     */
    public synchronized String book(String shoppeCode, String positionCode, String start, int minutes, int diningNum, String name, String phone) {
        Shop shop = shops.computeIfAbsent(shoppeCode, code -> new Shop());
        JsonObject table = find(shop.tables, positionCode);
        long from = millis(start), to = from + minutes * 60 * 1000L;
        for (long t = from; t < to; t += SLOT) {
            if (shop.locks.contains(positionCode + " " + time(t))) {
                throw new Backend.Failure(Backend.FAILED, "该时段已禁用");
            }
        }
        if (booked(shop, positionCode, from, to)) {
            throw new Backend.Failure(Backend.FAILED, "该时段已有预订");
        }
        String orderNo = "R" + (10000 + ++shop.next);
        String tableName = AccountRoutes.text(table, "positionNumPrefix") + AccountRoutes.text(table, "positionNum") + " " + AccountRoutes.text(table, "positionName");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("positionCode", positionCode);
        order.addProperty("positionName", AccountRoutes.text(table, "positionName"));
        order.addProperty("positionInfoDesc", tableName);
        order.addProperty("diningNum", diningNum);
        order.addProperty("dineTimeStart", start);
        order.addProperty("dineTimeEnd", time(to));
        order.addProperty("dineTimeDesc", start.substring(0, 16) + "-" + time(to).substring(11, 16));
        order.addProperty("contactName", name);
        order.addProperty("contactPhone", phone);
        order.addProperty("contactDetail", name + " " + phone);
        order.addProperty("memberName", name);
        order.addProperty("memberPhone", phone);
        JsonObject shopDetail = backend.shops.get(shoppeCode);
        order.addProperty("shoppeName", shopDetail == null ? "" : AccountRoutes.text(shopDetail, "shoppeName"));
        order.addProperty("orderTime", time(System.currentTimeMillis()));
        order.add("orderTraceList", new JsonArray());
        setStatus(order, WAIT_ARRIVE, "顾客预订成功");
        shop.orders.put(orderNo, order);
        JsonObject message = new JsonObject();
        message.addProperty("title", "新订单");
        message.addProperty("content", name + "预订了" + tableName + " " + order.get("dineTimeDesc").getAsString() + "，" + diningNum + "人");
        message.addProperty("url", "type=1&orderNo=" + orderNo);
        message.addProperty("createTime", order.get("orderTime").getAsString());
        message.addProperty("read", false);
        shop.messages.add(message);
        return orderNo;
    }

    /**
     * A customer's refund of a booked order: a waiting order becomes refunding, a refunding one
     * refunded, with the order's amount (none paid: 0.00) given back.
     */
    public synchronized void refund(String shoppeCode, String orderNo) {
        JsonObject order = find(shops.computeIfAbsent(shoppeCode, code -> new Shop()).orders, orderNo);
        int status = order.get("orderStatus").getAsInt();
        if (status != WAIT_ARRIVE && status != WAIT_VERIFY && status != REFUNDING) {
            throw new Backend.Failure(Backend.FAILED, "订单状态已变更，请刷新");
        }
        String amount = order.has("orderAmount") ? order.get("orderAmount").getAsString() : "0.00";
        order.addProperty("orderAmount", amount);
        order.addProperty("alreadyRefundDesc", "已退款 ¥" + amount);
        setStatus(order, status == REFUNDING ? REFUNDED : REFUNDING, status == REFUNDING ? "退款成功" : "顾客申请退款");
    }

    /** Whether an order holds the table at some time in [from, to). */
    private boolean booked(Shop shop, String positionCode, long from, long to) {
        for (JsonObject order : shop.orders.values()) {
            if (positionCode.equals(AccountRoutes.text(order, "positionCode"))
                    && millis(AccountRoutes.text(order, "dineTimeStart")) < to && millis(AccountRoutes.text(order, "dineTimeEnd")) > from) {
                return true;
            }
        }
        return false;
    }

    private static void setStatus(JsonObject order, int status, String trace) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusDesc", STATUS.get(status));
        JsonObject step = new JsonObject();
        step.addProperty("traceDesc", trace);
        step.addProperty("traceTime", time(System.currentTimeMillis()));
        order.getAsJsonArray("orderTraceList").add(step);
    }

    private static JsonObject tab(String name, int statusCode) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.addProperty("statusCode", statusCode);
        return tab;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Backend.Failure(Backend.FAILED, "时间格式有误");
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static JsonArray values(Map<String, JsonObject> map) {
        JsonArray list = new JsonArray();
        map.values().forEach(list::add);
        return list;
    }

    private static JsonObject find(Map<String, JsonObject> map, String code) {
        JsonObject found = code == null ? null : map.get(code);
        if (found == null) {
            throw new Backend.Failure(Backend.FAILED, "数据不存在");
        }
        return found;
    }

    private static synchronized Object save(Shop shop, Map<String, JsonObject> map, JsonObject body, String key, String prefix) {
        String code = prefix + (++shop.next);
        JsonObject item = body.deepCopy();
        item.addProperty(key, code);
        map.put(code, item);
        return code;
    }

    /** Sets the fields sent on the stored object named by its code. */
    private static Object update(Map<String, JsonObject> map, JsonObject body, String key) {
        JsonObject item = find(map, AccountRoutes.text(body, key));
        body.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        return null;
    }

    private static Object remove(Map<String, JsonObject> map, String code) {
        find(map, code);
        map.remove(code);
        return null;
    }
}
