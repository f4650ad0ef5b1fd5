package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the takeaway goods paths of the merchant API server: the shop's categories (the
 * first, id 0, holds every item), goods saved as sent and listed by category, status tab and
 * keyword, put on / taken off sale, their detail, preview and specs, promotions and picture upload.
 * Status of an item: 2 on sale, 3 off sale.
 */
final class TakeGoodsRoutes {

    private static final String[] CATEGORIES = {"全部商品", "热销", "主食", "饮品"};

    private TakeGoodsRoutes() {
    }

    static void register(Backend backend) {
        Map<String, JsonObject> goods = new LinkedHashMap<>();

        backend.route("/product/category/list", (body, token) -> {
            JsonArray list = new JsonArray();
            for (int id = 0; id < CATEGORIES.length; id++) {
                JsonObject cate = new JsonObject();
                cate.addProperty("id", id);
                cate.addProperty("name", CATEGORIES[id]);
                list.add(cate);
            }
            JsonObject data = new JsonObject();
            data.add("categoryList", list);
            return data;
        });
        backend.route("/product/list-count", (body, token) -> {
            int[] counts = new int[4];
            for (JsonObject item : inCategory(goods, body)) {
                int status = item.get("status").getAsInt();
                counts[0]++;
                counts[1] += status == 2 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("allTotalCount", counts[0]);
            data.addProperty("marketTotalCount", counts[1]);
            data.addProperty("onLinePendingTotalCount", counts[2]);
            data.addProperty("rejectTotalCount", counts[3]);
            return data;
        });
        backend.route("/product/list", (body, token) -> {
            // no categoryId: a search through every category
            int flag = body.has("marketFlag") ? body.get("marketFlag").getAsInt() : 0;
            String search = AccountRoutes.text(body, "productSearch");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : inCategory(goods, body)) {
                boolean tab = flag == 0 || (flag == 3 && item.get("status").getAsInt() == 2);
                if (tab && (search == null || item.get("name").getAsString().contains(search))) {
                    found.add(item);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : found) {
                JsonObject row = new JsonObject();
                row.add("productCode", item.get("code"));
                row.add("name", item.get("name"));
                row.add("status", item.get("status"));
                row.addProperty("statusDesc", item.get("status").getAsInt() == 2 ? "已上架" : "已下架");
                row.addProperty("imgUrl", backend.url() + image(item));
                row.addProperty("salePrice", price(item, false));
                rows.add(row);
            }
            return Backend.page(rows, body);
        });
        backend.route("/product/market/batch/up-or-down", (body, token) -> {
            // onlineStatus 1 takes the items off sale, 0 puts them on sale
            int status = body.get("onlineStatus").getAsInt() == 1 ? 3 : 2;
            for (JsonElement code : body.getAsJsonArray("productCodeList")) {
                find(goods, code.getAsString()).addProperty("status", status);
            }
            return null;
        });
        backend.route("/product/save", (body, token) -> {
            if (AccountRoutes.text(body, "name") == null || !body.has("categorys") || !body.has("moreSpec")
                    || !body.has("productImageRequest")) {
                throw new Backend.Failure(Backend.FAILED, "商品信息不完整");
            }
            String code = AccountRoutes.text(body, "code");
            if (code == null || code.isEmpty()) {
                code = "P" + (1001 + goods.size());
                body.addProperty("code", code);
                body.addProperty("status", 2);
            } else {
                body.add("status", find(goods, code).get("status"));
            }
            goods.put(code, body);
            return code;
        });
        backend.route("/product/detail", (body, token) -> detail(backend, find(goods, AccountRoutes.text(body, "productCode"))));
        backend.route("/product/preview", (body, token) -> {
            JsonObject item = find(goods, AccountRoutes.text(body, "productCode"));
            JsonObject data = detail(backend, item);
            JsonObject shop = backend.shops.get("S1001");
            data.add("shoppeName", shop == null ? null : shop.get("shoppeName"));
            data.addProperty("brandLogo", "");
            data.addProperty("salePrice", price(item, false));
            data.addProperty("maxSalePrice", price(item, true));
            data.addProperty("promoPrice", price(item, false));
            return data;
        });
        backend.route("/product/detail/sku-info", (body, token) -> {
            JsonObject item = find(goods, AccountRoutes.text(body, "productCode"));
            JsonObject data = new JsonObject();
            data.add("skuMoreAttr", item.get("skuMoreAttr"));
            data.add("skuDetailList", item.get("moreSpec"));
            return data;
        });
        backend.route("/product/update/sku-info", (body, token) -> {
            JsonObject item = find(goods, AccountRoutes.text(body, "code"));
            item.add("skuMoreAttr", body.get("skuMoreAttr"));
            item.add("moreSpec", body.get("moreSpec"));
            return null;
        });
        backend.route("/promo/query", (body, token) -> {
            find(goods, AccountRoutes.text(body, "productCode"));
            JsonObject data = new JsonObject();
            data.add("promoList", new JsonArray());
            return data;
        });
        backend.route("/file/upload", (body, token) -> {
            String path = "/assets/" + UUID.randomUUID() + "-" + AccountRoutes.text(body, "fileName");
            backend.assets.put(path, java.util.Base64.getDecoder().decode(AccountRoutes.text(body, "content")));
            JsonObject data = new JsonObject();
            data.addProperty("assetsPath", path);
            data.addProperty("assetsUrl", backend.url() + path);
            return data;
        });
    }

    private static JsonObject find(Map<String, JsonObject> goods, String code) {
        JsonObject item = code == null ? null : goods.get(code);
        if (item == null) {
            throw new Backend.Failure(Backend.FAILED, "商品不存在");
        }
        return item;
    }

    /** The items of the body's categoryId (every item for 0 or no id). */
    private static List<JsonObject> inCategory(Map<String, JsonObject> goods, JsonObject body) {
        int id = body.has("categoryId") ? body.get("categoryId").getAsInt() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : goods.values()) {
            boolean in = id == 0;
            for (JsonElement cate : item.getAsJsonArray("categorys")) {
                in |= cate.getAsJsonObject().get("id").getAsInt() == id;
            }
            if (in) {
                found.add(item);
            }
        }
        return found;
    }

    /** The lowest (or highest) sale price of the item's specs. */
    private static String price(JsonObject item, boolean max) {
        String found = null;
        for (JsonElement sku : item.getAsJsonArray("moreSpec")) {
            String price = sku.getAsJsonObject().get("salePrice").getAsString();
            if (found == null || (Double.parseDouble(price) < Double.parseDouble(found)) != max) {
                found = price;
            }
        }
        return found;
    }

    /** The relative path of the item's picture (the upload's assetsPath). */
    private static String image(JsonObject item) {
        return item.getAsJsonObject("productImageRequest").get("imgSource").getAsString();
    }

    /** The saved item in the fields of TakeGoodsDetailResponseBean.Data. */
    private static JsonObject detail(Backend backend, JsonObject item) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"code", "name", "buyMin", "materialDesc", "skuMoreAttr", "timeType"}) {
            data.add(key, item.get(key));
        }
        data.add("description", item.get("mobileDescription"));
        data.add("saleTimeResponseList", item.get("productSaleTimeRequestList"));
        data.add("skuDetailResponseList", item.get("moreSpec"));
        JsonArray ids = new JsonArray();
        for (JsonElement cate : item.getAsJsonArray("categorys")) {
            ids.add(cate.getAsJsonObject().get("id"));
        }
        data.add("categoryIdList", ids);
        Map<String, JsonArray> attrs = new LinkedHashMap<>();
        JsonArray sent = item.getAsJsonArray("productAttributeRequestList");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JsonObject attr = sent.get(i).getAsJsonObject();
            JsonObject value = new JsonObject();
            value.add("value", attr.get("value"));
            attrs.computeIfAbsent(attr.get("attrName").getAsString(), k -> new JsonArray()).add(value);
        }
        JsonArray attrList = new JsonArray();
        attrs.forEach((name, values) -> {
            JsonObject attr = new JsonObject();
            attr.addProperty("attrName", name);
            attr.add("valueList", values);
            attrList.add(attr);
        });
        data.add("productAttrValueResponseList", attrList);
        JsonObject image = new JsonObject();
        image.addProperty("imgSource", backend.url() + image(item));
        image.addProperty("imgRelativeSource", image(item));
        data.add("productImageResponse", image);
        return data;
    }
}
