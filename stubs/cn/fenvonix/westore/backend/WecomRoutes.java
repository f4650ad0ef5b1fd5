package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the WeCom management paths of the merchant API server, per shop and in memory:
 * the shop's WeCom staff (four, from the shop's WeCom), the staff linked to each business line
 * (type 1 takeaway, 2 reservation, 3 queue, 4 ordering; none at first), the WeCom groups the
 * staff own, which a line can promote once staff are linked to it (paged, by name), and each
 * line's two promotion posters with the group each names, previewed and saved.
 */
final class WecomRoutes {

    /** The business line has no linked staff, so it has no groups to promote. */
    static final int NO_STAFF = 333005;
    private static final String[] STAFF = {"张三", "李四", "王五", "赵六"};
    private static final String[] TITLES = {"扫码进群领优惠", "加入社群享专属福利"};

    /** One shop's WeCom state. */
    static final class Shop {
        final List<JsonObject> staff = new ArrayList<>();
        final List<JsonObject> groups = new ArrayList<>();
        /** linked seller ids by business line */
        final Map<Integer, List<Integer>> links = new ConcurrentHashMap<>();
        /** posters by business line, then show type */
        final Map<Integer, Map<Integer, JsonObject>> posters = new ConcurrentHashMap<>();
    }

    private WecomRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Shop> shops = new ConcurrentHashMap<>();
        java.util.function.Function<String, Shop> shopOf = token -> {
            Backend.Account account = backend.account(token);
            return shops.computeIfAbsent(account.shoppeCode, code -> shop(account));
        };

        backend.route("/seat/staff/management/seller-list", (body, token) -> shopOf.apply(token).staff);
        backend.route("/seat/staff/management/list", (body, token) -> {
            Shop shop = shopOf.apply(token);
            int type = body.get("type").getAsInt();
            JsonArray list = new JsonArray();
            for (int sellerId : shop.links.getOrDefault(type, new ArrayList<>())) {
                JsonObject staff = shop.staff.get(sellerId - 1).deepCopy();
                staff.addProperty("type", type);
                list.add(staff);
            }
            return list;
        });
        // the lines sent get the staff sent, in their order; an unknown staff member is refused
        backend.route("/seat/staff/management/batch-save", (body, token) -> {
            Shop shop = shopOf.apply(token);
            Map<Integer, List<Integer>> links = new LinkedHashMap<>();
            for (JsonElement e : body.getAsJsonArray("list")) {
                JsonObject staff = e.getAsJsonObject();
                int sellerId = staff.get("sellerId").getAsInt();
                if (sellerId < 1 || sellerId > shop.staff.size()) {
                    throw new Backend.Failure(Backend.FAILED, "员工不存在");
                }
                List<Integer> line = links.computeIfAbsent(staff.get("type").getAsInt(), t -> new ArrayList<>());
                if (!line.contains(sellerId)) {
                    line.add(sellerId);
                }
            }
            shop.links.putAll(links);
            return null;
        });

        backend.route("/seat/popularize/group/list", (body, token) -> {
            Shop shop = shopOf.apply(token);
            List<Integer> linked = shop.links.getOrDefault(body.get("type").getAsInt(), new ArrayList<>());
            if (linked.isEmpty()) {
                throw new Backend.Failure(NO_STAFF, "该业务还未关联员工，请先关联员工");
            }
            String name = AccountRoutes.text(body, "name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject group : shop.groups) {
                if (linked.contains(group.get("sellerId").getAsInt())
                        && (name == null || AccountRoutes.text(group, "name").contains(name))) {
                    found.add(group);
                }
            }
            return Backend.page(found, body);
        });

        backend.route("/seat/popularize/setting/list", (body, token) -> {
            JsonArray list = new JsonArray();
            posters(shopOf.apply(token), body.get("type").getAsInt()).values().forEach(p -> list.add(p.deepCopy()));
            return list;
        });
        backend.route("/seat/popularize/setting/preview", (body, token) -> {
            Shop shop = shopOf.apply(token);
            JsonObject group = group(shop, AccountRoutes.text(body, "chatId"));
            JsonObject poster = posters(shop, body.get("type").getAsInt()).get(body.get("showType").getAsInt());
            if (poster == null) {
                throw new Backend.Failure(Backend.FAILED, "海报不存在");
            }
            JsonObject preview = new JsonObject();
            preview.add("type", poster.get("type"));
            preview.add("showType", poster.get("showType"));
            preview.add("title", poster.get("title"));
            preview.add("content1", group.get("name"));
            preview.addProperty("content2", group.get("sum").getAsInt() + "人已加入");
            preview.add("joinContent", poster.get("joinContent"));
            preview.addProperty("qrCode", "wecom-group:" + AccountRoutes.text(group, "chatId"));
            return preview;
        });
        // each poster sent names the group it promotes, or none
        backend.route("/seat/popularize/setting/batch-save", (body, token) -> {
            Shop shop = shopOf.apply(token);
            for (JsonElement e : body.getAsJsonArray("list")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject poster = posters(shop, sent.get("type").getAsInt()).get(sent.get("showType").getAsInt());
                if (poster == null) {
                    throw new Backend.Failure(Backend.FAILED, "海报不存在");
                }
                String chatId = AccountRoutes.text(sent, "chatId");
                JsonElement sellerId = chatId == null || chatId.isEmpty() ? new JsonPrimitive(0) : group(shop, chatId).get("sellerId");
                poster.addProperty("chatId", chatId == null ? "" : chatId);
                poster.add("sellerId", sellerId);
            }
            return null;
        });
    }

    private static Shop shop(Backend.Account account) {
        Shop shop = new Shop();
        for (int i = 0; i < STAFF.length; i++) {
            JsonObject staff = new JsonObject();
            staff.addProperty("sellerId", i + 1);
            staff.addProperty("name", STAFF[i]);
            staff.addProperty("mobile", "1390000000" + (i + 1));
            staff.addProperty("weworkUserId", "wx" + (i + 1));
            staff.addProperty("shoppeCode", account.shoppeCode);
            staff.addProperty("storeCode", account.storeCode);
            staff.addProperty("status", 1);
            shop.staff.add(staff);
            // six groups each: a customers' group and five by week day
            for (int g = 0; g < 6; g++) {
                JsonObject group = new JsonObject();
                group.addProperty("chatId", "wr" + (i + 1) + g);
                group.addProperty("name", STAFF[i] + (g == 0 ? "的老顾客群" : "的周" + g + "福利群"));
                group.addProperty("sum", 20 + 7 * g + i);
                group.addProperty("userName", STAFF[i]);
                group.addProperty("userId", "wx" + (i + 1));
                group.addProperty("sellerId", i + 1);
                shop.groups.add(group);
            }
        }
        return shop;
    }

    private static JsonObject group(Shop shop, String chatId) {
        for (JsonObject group : shop.groups) {
            if (AccountRoutes.text(group, "chatId").equals(chatId)) {
                return group;
            }
        }
        throw new Backend.Failure(Backend.FAILED, chatId == null || chatId.isEmpty() ? "请先选择社群" : "社群不存在");
    }

    /** A line's posters, one per show type, at first naming no group. */
    private static Map<Integer, JsonObject> posters(Shop shop, int type) {
        return shop.posters.computeIfAbsent(type, t -> {
            Map<Integer, JsonObject> posters = new LinkedHashMap<>();
            for (int showType = 1; showType <= TITLES.length; showType++) {
                JsonObject poster = new JsonObject();
                poster.addProperty("type", t);
                poster.addProperty("showType", showType);
                poster.addProperty("title", TITLES[showType - 1]);
                poster.addProperty("chatId", "");
                poster.addProperty("sellerId", 0);
                poster.addProperty("joinContent", "长按识别二维码加入社群");
                posters.put(showType, poster);
            }
            return posters;
        });
    }
}
