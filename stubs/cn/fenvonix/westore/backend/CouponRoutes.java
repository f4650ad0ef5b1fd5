package cn.fenvonix.westore.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the older seller API (the coupon verification app) under /seller/: form posts
 * answered with flat json; an error is http 400 with {"message"}. Log in with an account of the
 * backend; look up a coupon by code, verify it once; list and search the coupons the user
 * verified, 10 a page. The shop's coupons 880001..880015 are held in memory, the first 12 already
 * verified by account 10001; 880015's use period was last year, the others run from this year to
 * the end of the next. Each request works every coupon's timeout out afresh (1: now is outside its
 * use period), and such a coupon is not verified. The avatar upload (POST /upload) takes one
 * multipart file, keeps its bytes in Backend.assets and answers where it is served (GET /assets/...).
 */
final class CouponRoutes {

    static final int PAGE = 10;
    private static final Gson GSON = new Gson();
    private static final String[] TYPES = {"cash", "fullred", "discount", "change"};

    private CouponRoutes() {
    }

    static void register(Backend backend) {
        Map<String, JsonObject> coupons = new LinkedHashMap<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1; i <= 15; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("cp_code", String.valueOf(880000 + i));
            c.addProperty("cp_title", "示例小店 " + i + " 号券");
            c.addProperty("cp_type", TYPES[i % TYPES.length]);
            c.addProperty("amount", String.valueOf(i % 9 + 1));
            c.addProperty("amount_detail", "满" + (i * 10) + "元可用");
            c.addProperty("corp_name", "示例小店");
            c.addProperty("corp_tel", "13800000001");
            c.addProperty("corp_address", "示例路 1 号");
            c.addProperty("cp_img", "");
            c.addProperty("cp_use_start_time", (i == 15 ? year - 1 : year) + "-01-01 00:00:00");
            c.addProperty("cp_use_end_time", (i == 15 ? year - 1 : year + 1) + "-12-31 23:59:59");
            c.addProperty("cp_description", "每单限用一张");
            c.addProperty("phone", "1390000" + String.format("%04d", i));
            c.addProperty("cp_status", 0);
            if (i <= 12) {
                verify(c, "10001", "2026-06-01 12:" + String.format("%02d", i) + ":00");
            }
            coupons.put(c.get("cp_code").getAsString(), c);
        }
        Map<String, JsonObject> profiles = new HashMap<>();
        Map<String, String> tokens = new HashMap<>();

        backend.context("/seller/", exchange -> {
            Map<String, String> form = form(exchange);
            String path = exchange.getRequestURI().getPath().substring("/seller/".length());
            Object answer;
            synchronized (coupons) {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (JsonObject c : coupons.values()) {
                    c.addProperty("timeout", now.compareTo(c.get("cp_use_start_time").getAsString()) < 0
                            || now.compareTo(c.get("cp_use_end_time").getAsString()) > 0 ? 1 : 0);
                }
                if (path.equals("login")) {
                    Backend.Account account = backend.accounts.get(form.getOrDefault("user", ""));
                    if (account == null || !account.password.equals(form.get("pwd"))) {
                        reply(exchange, 400, message("用户名或密码错误"));
                        return;
                    }
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, account.accountNo);
                    JsonObject user = profile(profiles, account.accountNo).deepCopy();
                    user.addProperty("user_id", account.accountNo);
                    user.addProperty("access_token", token);
                    answer = user;
                } else if (!form.getOrDefault("user_id", "").equals(tokens.get(form.get("access_token")))) {
                    reply(exchange, 400, message("登录已失效，请重新登录"));
                    return;
                } else if (path.equals("coupon/details") || path.equals("coupon/verify")) {
                    JsonObject c = coupons.get(form.getOrDefault("cp_code", "").trim());
                    if (c == null) {
                        reply(exchange, 400, message("券码不存在"));
                        return;
                    }
                    if (path.equals("coupon/details")) {
                        answer = c;
                    } else if (c.get("cp_status").getAsInt() == 1) {
                        reply(exchange, 400, message("该券已核销"));
                        return;
                    } else if (c.get("timeout").getAsInt() == 1) {
                        reply(exchange, 400, message("该券不在使用期内"));
                        return;
                    } else {
                        verify(c, form.get("user_id"), now);
                        answer = message("核销成功");
                    }
                } else if (path.equals("coupon/list") || path.equals("coupon/search")) {
                    String keyword = path.equals("coupon/search") ? form.getOrDefault("keyword", "") : "";
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject c : coupons.values()) {
                        if (form.get("user_id").equals(c.has("verified_by") ? c.get("verified_by").getAsString() : null)
                                && (c.get("cp_code").getAsString().contains(keyword)
                                || c.get("cp_title").getAsString().contains(keyword))) {
                            found.add(0, c);
                        }
                    }
                    int page = Integer.parseInt(form.getOrDefault("page", "0"));
                    JsonArray rows = new JsonArray();
                    for (int i = page * PAGE; i < Math.min(found.size(), (page + 1) * PAGE); i++) {
                        rows.add(found.get(i));
                    }
                    JsonObject list = new JsonObject();
                    list.addProperty("num", found.size());
                    list.addProperty("has_next", (page + 1) * PAGE < found.size() ? 1 : 0);
                    list.add("cp_codes", rows);
                    answer = list;
                } else if (path.equals("profile/update")) {
                    JsonObject p = profile(profiles, form.get("user_id"));
                    for (String key : new String[]{"avatar", "realname", "gender"}) {
                        if (key.equals("gender") && !form.getOrDefault(key, "").isEmpty()) {
                            p.addProperty(key, Integer.parseInt(form.get(key)));
                        } else if (!form.getOrDefault(key, "").isEmpty()) {
                            p.addProperty(key, form.get(key));
                        }
                    }
                    answer = p;
                } else {
                    reply(exchange, 404, message("no such path"));
                    return;
                }
            }
            reply(exchange, 200, answer);
        });
        backend.context("/upload", exchange -> upload(backend, exchange));
        backend.context("/assets/", exchange -> {
            byte[] bytes = backend.assets.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes == null ? new byte[0] : bytes);
            }
        });
    }

    /** Keeps the one file of a multipart body whose boundary is its first line (none in the type). */
    private static void upload(Backend backend, HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.startsWith("--") && start > 4 ? text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), start) : -1;
        if (end < 0) {
            reply(exchange, 400, message("没有上传文件"));
            return;
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(0, start));
        String path = "/assets/" + UUID.randomUUID() + "-" + (name.find() ? name.group(1) : "file");
        backend.assets.put(path, Arrays.copyOfRange(body, start, end));
        JsonObject asset = new JsonObject();
        asset.addProperty("assetsName", path.substring("/assets/".length()));
        asset.addProperty("assetsPath", path);
        asset.addProperty("assetsUrl", backend.url() + path);
        reply(exchange, 200, asset);
    }

    private static void verify(JsonObject coupon, String user, String time) {
        coupon.addProperty("cp_status", 1);
        coupon.addProperty("consume_time", time);
        coupon.addProperty("verified_by", user);
    }

    private static JsonObject profile(Map<String, JsonObject> profiles, String user) {
        return profiles.computeIfAbsent(user, u -> {
            JsonObject p = new JsonObject();
            p.addProperty("realname", "店员" + u);
            p.addProperty("avatar", "");
            p.addProperty("gender", 0);
            return p;
        });
    }

    private static JsonObject message(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        return m;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
