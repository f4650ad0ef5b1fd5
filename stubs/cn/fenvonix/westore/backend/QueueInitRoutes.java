package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the westore server's device binding and queue set-up paths (not available here):
 * a shop binds one device, which gets its serial number (the device id) from the first bind and
 * keeps its device code when it binds again; another device is refused with the "already bound"
 * code. The number formats (digits) and prefixes to pick from, the shop's queue group, and saving
 * the queues, which then are the queues QueueRoutes lists.
 */
public class QueueInitRoutes {
    /** the code BindDeviceActivity shows in its dialog */
    static final int ALREADY_BOUND = 311014;
    private static final String[] PREFIXES = {"A", "B", "C", "D", "E"};

    /** the bound device of each shop by shoppe code, in the fields of DeviceBindResponseEntity */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final AtomicLong serials = new AtomicLong(860000001L);

    public static QueueInitRoutes register(Backend backend) {
        QueueInitRoutes r = new QueueInitRoutes();
        backend.route("/device/terminal-bind", (body, token) -> r.bind(backend.account(token), text(body, "serialNumber")));
        backend.route("/queue/format/list", (body, token) -> {
            JsonArray list = new JsonArray();
            for (int digits = 2; digits <= 4; digits++) {
                JsonObject format = new JsonObject();
                format.addProperty("formatCode", digits);
                format.addProperty("formatDesc", digits + "位数字 (" + String.format("%0" + digits + "d", 1) + ")");
                list.add(format);
            }
            return list;
        });
        backend.route("/queue/prefix/list", (body, token) -> {
            JsonArray list = new JsonArray();
            for (String p : PREFIXES) {
                JsonObject prefix = new JsonObject();
                prefix.addProperty("prefix", p);
                prefix.addProperty("prefixDesc", p + "类");
                list.add(prefix);
            }
            return list;
        });
        backend.route("/queue/shoppe-group-code", (body, token) -> {
            JsonObject group = new JsonObject();
            group.addProperty("queueGroupCode", "G" + backend.account(token).shoppeCode);
            return group;
        });
        // the queues sent replace the shop's queues; a new queue gets its code here
        backend.route("/queue/modify", (body, token) -> {
            backend.account(token);
            synchronized (backend.queue) {
                backend.queue.queues.clear();
                for (JsonElement e : body.getAsJsonArray("queueList")) {
                    JsonObject queue = e.getAsJsonObject();
                    if (text(queue, "queueCode").isEmpty()) {
                        queue.addProperty("queueCode", "Q" + (backend.queue.queues.size() + 1));
                    }
                    queue.add("numberFormat", body.get("numberFormat"));
                    backend.queue.queues.add(queue);
                }
            }
            return new JsonObject();
        });
        return r;
    }

    /** Whether a device of the shop is bound. */
    public boolean bound(String shoppeCode) {
        return devices.containsKey(shoppeCode);
    }

    private synchronized JsonObject bind(Backend.Account account, String serialNumber) {
        JsonObject device = devices.get(account.shoppeCode);
        if (device != null && !text(device, "serialNumber").equals(serialNumber)) {
            throw new Backend.Failure(ALREADY_BOUND, "该店铺已有设备绑定排队功能，如需使用当前设备，请先解绑现有绑定设备，重新绑定");
        }
        if (device == null) {
            device = new JsonObject();
            device.addProperty("serialNumber", serialNumber.isEmpty() ? String.valueOf(serials.getAndIncrement()) : serialNumber);
            device.addProperty("deviceCode", "D" + account.shoppeCode + "-" + (devices.size() + 1));
            device.addProperty("deviceName", "排队机");
            device.addProperty("storeCode", account.storeCode);
            device.addProperty("shoppeCode", account.shoppeCode);
            device.addProperty("channel", 1);
            devices.put(account.shoppeCode, device);
        }
        return device;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
