package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the reservation settings paths of the merchant API server, per shop and in
 * memory: zones, tables grouped by zone, the booking settings, ambiences and image upload. Saved
 * objects are kept as they were sent, under a code the server hands out.
 */
final class RsvtRoutes {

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
        JsonObject setting = new JsonObject();
        int next;
    }

    private RsvtRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Shop> shops = new ConcurrentHashMap<>();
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
