package cn.fenvonix.westore.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the westore server's queue screen paths (not available here): the shop's queues,
 * taking numbers (the server numbers them per queue, from the queue's first number), the numbers
 * taken, status changes and offline uploads, resetting the numbers and the report (the number
 * pool and ticket settings are in QueueSetupRoutes). State is kept in memory, for every shop alike.
 */
public class QueueRoutes {
    /** the queues: code, name, prefix, party size range */
    public final List<JsonObject> queues = new ArrayList<>();
    /** every number taken or uploaded, in the fields of QueueRecordEntity */
    public final List<JsonObject> records = new ArrayList<>();
    /** the next number of each queue */
    public final Map<String, Integer> next = new ConcurrentHashMap<>();
    /** 1 offline (the device numbers), 2 online (this server numbers) */
    public int poolType = 1;
    /** the record numbers handed out with QR codes, for numbers the device takes */
    public final List<String> qrCodes = new ArrayList<>();

    public static QueueRoutes register(Backend backend) {
        QueueRoutes q = new QueueRoutes();
        q.queues.add(queue("Q1", "小桌", "A", 1, 4));
        q.queues.add(queue("Q2", "大桌", "B", 5, 12));
        backend.route("/queue/list", (body, token) -> q.queues);
        backend.route("/wx/create/qrcode", (body, token) -> {
            synchronized (q.qrCodes) {
                String no = "R" + str(body, "shoppeCode") + "-" + (q.qrCodes.size() + 1);
                q.qrCodes.add(no);
                JsonObject code = new JsonObject();
                code.addProperty("queuingRecordNo", no);
                code.addProperty("ticket", no);
                code.addProperty("url", "https://westore.example/q/" + no);
                code.addProperty("expireSeconds", "2592000");
                return code;
            }
        });
        backend.route("/queue/queuing-record/save", (body, token) -> q.take(body));
        backend.route("/queue/queuing-record/list-take-number", (body, token) -> q.records);
        // actionType is the record's new status (0 keeps it); answers the records as now held
        backend.route("/queue/queuing-record/update", (body, token) -> {
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject record : q.records) {
                if (str(record, "queuingRecordNo").equals(str(body, "queuingRecordNo"))) {
                    if (body.get("actionType").getAsInt() > 0) {
                        record.addProperty("status", body.get("actionType").getAsInt());
                    }
                    if (body.get("actionType").getAsInt() == 5) {
                        record.addProperty("diningTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                    }
                    record.addProperty("numberOfPeople", body.get("numberOfPeople").getAsInt());
                    record.addProperty("keepNumber", body.get("keepNumber").getAsInt());
                    record.addProperty("callNumber", body.get("callNumber").getAsInt());
                    changed.add(record);
                }
            }
            return changed;
        });
        backend.route("/queue/queuing-record/batchSaveAndEditQueueRecord", (body, token) -> {
            for (JsonElement element : body.getAsJsonArray("batchSaveList")) {
                JsonObject upload = element.getAsJsonObject();
                q.records.removeIf(r -> str(r, "queuingNumber").equals(str(upload, "queuingNumber"))
                        && str(r, "takeNumberTime").equals(str(upload, "takeNumberTime")));
                q.records.add(upload);
            }
            return null;
        });
        backend.route("/setting/queue-record/reset", (body, token) -> {
            q.next.clear();
            return null;
        });
        backend.route("/queue/queuing-record/report", (body, token) -> q.report(str(body, "beginTime"), str(body, "endTime")));
        return q;
    }

    synchronized JsonObject take(JsonObject body) {
        int people = body.get("numberOfPeople").getAsInt();
        for (JsonObject queue : queues) {
            if (people >= queue.get("minPeople").getAsInt() && people <= queue.get("maxPeople").getAsInt()) {
                String code = str(queue, "queueCode");
                int number = next.getOrDefault(code, queue.get("firstNumber").getAsInt());
                next.put(code, number + 1);
                JsonObject record = new JsonObject();
                for (String key : new String[]{"queueCode", "queueName", "minPeople", "maxPeople"}) {
                    record.add(key, queue.get(key));
                }
                record.addProperty("storeCode", str(body, "storeCode"));
                record.addProperty("shoppeCode", str(body, "shoppeCode"));
                record.addProperty("customerPhone", str(body, "customerPhone"));
                record.addProperty("numberOfPeople", people);
                record.addProperty("queuingNumber", str(queue, "numberPrefix") + String.format(Locale.US, "%03d", number));
                record.addProperty("queuingRecordNo", "R" + System.nanoTime());
                record.addProperty("qrCodeContent", "https://westore.example/q/" + number);
                record.addProperty("status", 1);
                record.addProperty("callNumber", 0);
                record.addProperty("poolType", poolType);
                record.addProperty("channel", 1);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                record.addProperty("takeNumberTime", now);
                record.addProperty("createdAt", now);
                records.add(record);
                return record;
            }
        }
        throw new Backend.Failure(Backend.FAILED, "没有适合" + people + "人的队列");
    }

    /**
     * Per queue: tables and people taken in the range (offline channel 1, online 2), dined (5) and lost (3),
     * and the average wait of the dined from taking the number to dining.
     */
    private synchronized List<JsonObject> report(String begin, String end) {
        List<JsonObject> rows = new ArrayList<>();
        long from = time(begin), to = time(end);
        for (JsonObject queue : queues) {
            int tables = 0, people = 0, offline = 0, offlinePeople = 0, dined = 0, lost = 0;
            long waited = 0;
            for (JsonObject r : records) {
                long taken = time(str(r, "takeNumberTime"));
                if (!str(r, "queueCode").equals(str(queue, "queueCode")) || taken < from || taken > to) {
                    continue;
                }
                int n = r.get("numberOfPeople").getAsInt();
                tables++;
                people += n;
                if (r.get("channel").getAsInt() == 1) {
                    offline++;
                    offlinePeople += n;
                }
                int status = r.get("status").getAsInt();
                dined += status == 5 ? 1 : 0;
                waited += status == 5 && !str(r, "diningTime").isEmpty() ? time(str(r, "diningTime")) - taken : 0;
                lost += status == 3 ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("queueCode", queue.get("queueCode"));
            row.add("queueName", queue.get("queueName"));
            row.addProperty("peopleRange", queue.get("minPeople").getAsInt() + "-" + queue.get("maxPeople").getAsInt() + "人");
            row.addProperty("totalTables", String.valueOf(tables));
            row.addProperty("totalPeople", String.valueOf(people));
            row.addProperty("offlineTotalTables", String.valueOf(offline));
            row.addProperty("offlineTotalPeople", String.valueOf(offlinePeople));
            row.addProperty("onlineTotalTables", String.valueOf(tables - offline));
            row.addProperty("onlineTotalPeople", String.valueOf(people - offlinePeople));
            row.addProperty("totalDiningTables", String.valueOf(dined));
            row.addProperty("totalLossingTables", String.valueOf(lost));
            row.addProperty("diningPercent", tables == 0 ? "0%" : dined * 100 / tables + "%");
            row.addProperty("lossingPercent", tables == 0 ? "0%" : lost * 100 / tables + "%");
            row.addProperty("averageWaitingTime", (dined == 0 ? 0 : waited / dined / 60_000) + "分钟");
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject queue(String code, String name, String prefix, int min, int max) {
        JsonObject queue = new JsonObject();
        queue.addProperty("queueCode", code);
        queue.addProperty("queueName", name);
        queue.addProperty("numberPrefix", prefix);
        queue.addProperty("minPeople", min);
        queue.addProperty("maxPeople", max);
        queue.addProperty("firstNumber", 1);
        queue.addProperty("numberFormat", 3);
        return queue;
    }

    /** A time as the app sends it ("yyyy-M-d HH:mm:ss", month and day maybe unpadded), in milliseconds. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new Backend.Failure(Backend.FAILED, "时间格式错误: " + text);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
