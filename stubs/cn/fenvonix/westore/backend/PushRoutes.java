package cn.fenvonix.westore.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the westore server's push side (not available here): what customers and the back
 * office do changes the state, and the devices hear of it over MQTT as {"dataType", "data"} on
 * their topics (the device ids): a number taken online (9), a number cancelled online (10), a
 * device unbound (12), a new takeaway order (201), a call-number clip (2) or a broadcast voice (3)
 * recorded, the ticket settings changed (4).
 */
public class PushRoutes {
    private static final Gson GSON = new Gson();
    private final Backend backend;
    /** takeaway orders by order number, as the ticket (TakeTicketContent) they print */
    public final Map<String, JsonObject> takeawayOrders = new ConcurrentHashMap<>();

    PushRoutes(Backend backend) {
        this.backend = backend;
    }

    /**
     * A customer takes a number online (fields of the save request): the record is kept, the devices are told;
     * refused while the shop's channel (1 offline and mini-program, 2 offline only) takes no online numbers.
     */
    public JsonObject takeOnline(JsonObject body) {
        if (backend.setup.pool.get("channel").getAsInt() != 1) {
            throw new Backend.Failure(Backend.FAILED, "本店仅线下取号");
        }
        JsonObject record = backend.queue.take(body);
        record.addProperty("channel", 2);
        toDevices(9, record);
        return record;
    }

    /** A customer cancels a number online: it is cancelled (status 3, the customer's too), the devices are told. */
    public void cancelOnline(String queuingRecordNo) {
        JsonArray cancelled = new JsonArray();
        synchronized (backend.queue) {
            for (JsonObject record : backend.queue.records) {
                if (queuingRecordNo.equals(record.get("queuingRecordNo").getAsString())) {
                    record.addProperty("status", 3);
                    record.addProperty("customerStatus", 3);
                    cancelled.add(record.deepCopy());
                }
            }
        }
        toDevices(10, cancelled);
    }

    /** The back office unbinds the shop's device: it is forgotten, and told (on its serial number). */
    public void unbind(String shoppeCode) {
        JsonObject device = backend.queueInit.devices.remove(shoppeCode);
        if (device != null) {
            device.addProperty("deleted", 1);
            backend.publish(device.get("serialNumber").getAsString(), message(12, device));
        }
    }

    /** The back office records the call-number tail anew: it is kept, the devices are told to fetch the clip. */
    public void callingTail(String text) {
        backend.setup.tail = text;
        toDevices(2, backend.setup.voice(backend, "callingVoiceCode", "TAIL", text, new JsonObject()));
    }

    /** The back office adds a broadcast voice: it is kept, the devices are told to fetch it. */
    public void voice(String name) {
        backend.setup.voices.add(name);
        toDevices(3, backend.setup.voice(backend, "voiceFileCode", "V" + (backend.setup.voices.size() - 1), name, new JsonObject()));
    }

    /** The back office changes a ticket setting: it is kept, the devices get the whole configuration. */
    public void receipt(String key, String value) {
        backend.setup.receipt.addProperty(key, value);
        toDevices(4, backend.setup.receipt);
    }

    /**
     * A customer's takeaway order comes in (type 1 new, 2 accepted automatically, 3 refund), as ordered:
     * {orderItemList: [{productName, salePrice, saleQty}], consignee, consigneePhone, addressDetail}. It is kept under
     * a new number as its ticket, the devices are told.
     */
    public String takeawayOrder(int orderType, JsonObject ordered) {
        String orderNo = "T" + System.nanoTime();
        takeawayOrders.put(orderNo, TakeawayRoutes.order(orderNo, takeawayOrders.size() + 1, ordered));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderType", orderType);
        toDevices(201, order);
        return orderNo;
    }

    private void toDevices(int dataType, Object data) {
        for (String topic : backend.subscriptions) {
            backend.publish(topic, message(dataType, data));
        }
    }

    private static String message(int dataType, Object data) {
        JsonObject message = new JsonObject();
        message.addProperty("dataType", dataType);
        message.add("data", GSON.toJsonTree(data));
        return message.toString();
    }
}
