package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stands in for the westore account, captcha and shop paths of the merchant API server: log in
 * (account or mobile, password and the slider captcha), session check and log out by token, the
 * slider captcha, shop details, categories, saving the shop, picture upload and the features the
 * account is granted; the account security paths: SMS codes (a random code per mobile, kept in
 * Backend.smsCodes), the ticket a checked code gives, changing and resetting the password and
 * binding a new mobile.
 */
final class AccountRoutes {

    static final int CAPTCHA_WIDTH = 280, CAPTCHA_HEIGHT = 150, PIECE = 50;
    private static final String[] FEATURES = {"设置", "外卖", "订座", "排队", "收钱", "企微"};
    private static final String[] CATEGORIES = {"中餐", "火锅", "快餐小吃", "饮品甜点"};

    private AccountRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Integer> captchas = backend.captchas;
        Random random = new Random();
        backend.accounts.put("10001", new Backend.Account("10001", "13800000001", "123456", "S1001", "M1001"));
        JsonObject shop = new JsonObject();
        shop.addProperty("shoppeCode", "S1001");
        shop.addProperty("shoppeName", "示例小店");
        shop.addProperty("licenseEnterpriseName", "示例餐饮有限公司");
        shop.addProperty("phone", "13800000001");
        backend.shops.put("S1001", shop);

        backend.route("/captcha/get", (body, token) -> {
            int x = PIECE + random.nextInt(CAPTCHA_WIDTH - 2 * PIECE);
            int y = random.nextInt(CAPTCHA_HEIGHT - PIECE);
            String captchaToken = UUID.randomUUID().toString();
            captchas.put(captchaToken, x);
            JsonObject data = new JsonObject();
            data.addProperty("captchaBg", png(CAPTCHA_WIDTH, x, y));
            data.addProperty("captchaSlide", png(PIECE, 0, y));
            data.addProperty("token", captchaToken);
            return data;
        });
        backend.route("/captcha/validate", (body, token) -> {
            checkCaptcha(captchas, body, false);
            return null;
        });
        backend.route("/queue-account/login", (body, token) -> {
            Backend.Account account = null;
            String name = text(body, "accountNoOrMobile");
            for (Backend.Account a : backend.accounts.values()) {
                if (a.accountNo.equals(name) || a.mobile.equals(name)) {
                    account = a;
                }
            }
            if (account == null || !account.password.equals(text(body, "password"))) {
                throw new Backend.Failure(Backend.FAILED, "账号或密码错误");
            }
            checkCaptcha(captchas, body, true);
            // one live session per account: a new log-in makes the old token stale
            backend.sessions.values().remove(account);
            String loginToken = UUID.randomUUID().toString();
            backend.sessions.put(loginToken, account);
            return user(account, loginToken);
        });
        backend.route("/queue-account/session/check", (body, token) -> user(backend.account(token), token));
        backend.route("/queue-account/logout", (body, token) -> {
            backend.account(token);
            backend.sessions.remove(token);
            return null;
        });
        backend.route("/shoppe/detail", (body, token) -> {
            backend.account(token);
            JsonObject found = backend.shops.get(text(body, "shoppeCode"));
            if (found == null) {
                throw new Backend.Failure(Backend.FAILED, "店铺不存在");
            }
            return found;
        });
        backend.route("/category/shoppe/list", (body, token) -> {
            backend.account(token);
            JsonArray list = new JsonArray();
            for (int id = 0; id < CATEGORIES.length; id++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id + 1);
                item.addProperty("name", CATEGORIES[id]);
                list.add(item);
            }
            return list;
        });
        // the fields sent replace the shop's own; the shop as saved comes back
        backend.route("/shoppe/save", (body, token) -> {
            JsonObject found = backend.shops.get(backend.account(token).shoppeCode);
            if (!found.get("shoppeCode").getAsString().equals(text(body, "shoppeCode"))) {
                throw new Backend.Failure(Backend.FAILED, "店铺不存在");
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                found.add(field.getKey(), field.getValue());
            }
            return found;
        });
        // a picture (base64 JPEG) is kept by the path it is stored under
        backend.route("/assets/upload", (body, token) -> {
            backend.account(token);
            String path = "/assets/" + UUID.randomUUID() + ".jpg";
            backend.assets.put(path, Base64.getDecoder().decode(text(body, "image")));
            JsonObject data = new JsonObject();
            data.addProperty("assetsPath", path);
            return data;
        });
        backend.route("/queue-account/list-features", (body, token) -> {
            Backend.Account account = backend.account(token);
            JsonArray list = new JsonArray();
            for (int code = 0; code < FEATURES.length; code++) {
                JsonObject item = new JsonObject();
                item.addProperty("featuresCode", code);
                item.addProperty("featuresName", FEATURES[code]);
                item.addProperty("status", 1);
                // the queue (code 3) is bound once a device of the shop is, set up once it has queues
                item.addProperty("bindStatus", code != 3 || backend.queueInit.bound(account.shoppeCode) ? 1 : 0);
                item.addProperty("featuresInitStatus", code != 3 || !backend.queue.queues.isEmpty() ? 1 : 0);
                item.addProperty("sort", code == 0 ? FEATURES.length : code);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("shoppeCode", account.shoppeCode);
            data.addProperty("accountNo", account.accountNo);
            data.add("featuresList", list);
            return data;
        });
        registerSecurity(backend, random);
    }

    private static void registerSecurity(Backend backend, Random random) {
        // the account each SMS check vouches for, by the ticket number it handed out
        Map<String, Backend.Account> tickets = new ConcurrentHashMap<>();
        backend.route("/queue-account/sms-code/send", (body, token) -> {
            String mobile = text(body, "mobile");
            // type 0 goes to the account's own mobile, type 1 to a mobile no account holds yet
            boolean own = "0".equals(text(body, "sendSmsType"));
            if (own == (byMobile(backend, mobile) == null)) {
                throw new Backend.Failure(Backend.FAILED, own ? "该手机号未注册" : "该手机号已被绑定");
            }
            checkCaptcha(backend.captchas, body, true);
            backend.smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
            return null;
        });
        backend.route("/queue-account/sms-code/check", (body, token) -> {
            String mobile = text(body, "mobile");
            Backend.Account account = byMobile(backend, mobile);
            if (account == null) {
                throw new Backend.Failure(Backend.FAILED, "该手机号未注册");
            }
            checkSmsCode(backend, mobile, body);
            String ticketNo = UUID.randomUUID().toString();
            tickets.put(ticketNo, account);
            JsonObject data = new JsonObject();
            data.addProperty("accountNo", account.accountNo);
            data.addProperty("ticketNo", ticketNo);
            return data;
        });
        backend.route("/queue-account/mobile/bind", (body, token) -> {
            Backend.Account account = ticket(tickets, body);
            String mobile = text(body, "newMobile");
            checkSmsCode(backend, mobile, body);
            tickets.remove(text(body, "ticketNo"));
            account.mobile = mobile;
            return null;
        });
        backend.route("/queue-account/password/update", (body, token) -> {
            Backend.Account account = backend.account(token);
            if (!account.accountNo.equals(text(body, "accountNo")) || !account.password.equals(text(body, "password"))) {
                throw new Backend.Failure(Backend.FAILED, "原密码错误");
            }
            account.password = text(body, "newPassword");
            return null;
        });
        backend.route("/queue-account/password/rest", (body, token) -> {
            Backend.Account account = ticket(tickets, body);
            tickets.remove(text(body, "ticketNo"));
            account.password = text(body, "newPassword");
            return null;
        });
    }

    private static Backend.Account byMobile(Backend backend, String mobile) {
        for (Backend.Account a : backend.accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** A code is right when it is the last one sent to the mobile; a right code is used up. */
    private static void checkSmsCode(Backend backend, String mobile, JsonObject body) {
        String code = mobile == null ? null : backend.smsCodes.get(mobile);
        if (code == null || !code.equals(text(body, "smsCode"))) {
            throw new Backend.Failure(Backend.FAILED, "验证码错误");
        }
        backend.smsCodes.remove(mobile);
    }

    private static Backend.Account ticket(Map<String, Backend.Account> tickets, JsonObject body) {
        String ticketNo = text(body, "ticketNo");
        Backend.Account account = ticketNo == null ? null : tickets.get(ticketNo);
        if (account == null) {
            throw new Backend.Failure(Backend.FAILED, "验证已失效，请重新验证");
        }
        return account;
    }

    /** The slider is right when its offset is within 5 px of the gap; a used-up captcha is gone. */
    private static void checkCaptcha(Map<String, Integer> captchas, JsonObject body, boolean consume) {
        String captchaToken = text(body, "captchaToken");
        Integer x = captchaToken == null ? null : captchas.get(captchaToken);
        int offset;
        try {
            offset = (int) Math.round(Double.parseDouble(text(body, "captchaOffset")));
        } catch (RuntimeException e) {
            offset = Integer.MIN_VALUE;
        }
        if (x == null || Math.abs(offset - x) > 5) {
            if (captchaToken != null) {
                captchas.remove(captchaToken);
            }
            throw new Backend.Failure(Backend.FAILED, "验证码校验失败，请重试");
        }
        if (consume) {
            captchas.remove(captchaToken);
        }
    }

    private static JsonObject user(Backend.Account account, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("accountNo", account.accountNo);
        data.addProperty("mobile", account.mobile);
        data.addProperty("loginToken", token);
        data.addProperty("storeCode", account.storeCode);
        data.addProperty("shoppeCode", account.shoppeCode);
        return data;
    }

    static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A captcha picture as base64 PNG: grey ground with the piece square at (x, y). */
    private static String png(int width, int x, int y) {
        BufferedImage image = new BufferedImage(width, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(width == PIECE ? Color.WHITE : Color.LIGHT_GRAY);
        g.fillRect(0, 0, width, CAPTCHA_HEIGHT);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
