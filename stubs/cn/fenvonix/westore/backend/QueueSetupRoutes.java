package cn.fenvonix.westore.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the westore server's queue settings paths (not available here): the number pool's
 * settings (channel, most waiting tables, distance limit) saved and answered by the pool detail,
 * the ticket configuration with its overdue-number reminder, the shoppe's voices (one call-number
 * clip per digit, queue prefix and the tail, and the broadcast voices) with their audio files, and
 * the version check against the latest release (whose package it serves) and hot patch. State is kept in memory, for every shop alike.
 */
public class QueueSetupRoutes {
    /** the pool settings, in the fields of NumberPoolResBean.NumberPoolBean */
    public final JsonObject pool = new JsonObject();
    /** the ticket configuration, in the fields of ReceiptConfigEntity */
    public final JsonObject receipt = new JsonObject();
    /** the broadcast voices by name (a voice's code is its position) */
    public final List<String> voices = new ArrayList<>();
    /** what the call-number tail says */
    public String tail = "请到前台就餐";
    /** the latest release (versionNo, versionSeq, packUrl, versionDesc, updateType); null: none yet */
    public JsonObject release;
    /** the latest hot patch (versionNo it is built for, patchNo, packUrl), in the fields of UpdateResBean.PatchBean; null: none */
    public JsonObject patch;

    public static QueueSetupRoutes register(Backend backend) {
        QueueSetupRoutes s = new QueueSetupRoutes();
        s.pool.addProperty("channel", 1);
        s.pool.addProperty("queuePoolCode", "P1");
        s.receipt.addProperty("id", 1);
        s.receipt.addProperty("printQueuingPeople", 1);
        s.receipt.addProperty("remark", "请留意叫号");
        s.receipt.addProperty("reminderStatus", 0);
        s.receipt.addProperty("overNumberReminder", "您的号码已过号，请重新取号");
        s.voices.add("欢迎光临");
        backend.route("/setting/queue-pool/detail", (body, token) -> {
            JsonObject answer = s.pool.deepCopy();
            answer.addProperty("poolType", backend.queue.poolType);
            answer.addProperty("storeCode", str(body, "storeCode"));
            answer.addProperty("shoppeCode", str(body, "shoppeCode"));
            return answer;
        });
        backend.route("/setting/queue-channel/update", (body, token) -> s.save(body, "channel"));
        backend.route("/setting/max-wait-tables/update", (body, token) -> s.save(body, "maxWaitTables", "queueLimitChannel", "status"));
        backend.route("/setting/limit-distance/update", (body, token) -> s.save(body, "limitDistance", "limitDistanceStatus"));
        backend.route("/queue-config/receipt-config", (body, token) -> {
            JsonObject answer = s.receipt.deepCopy();
            answer.addProperty("storeCode", str(body, "storeCode"));
            answer.addProperty("shoppeCode", str(body, "shoppeCode"));
            return answer;
        });
        backend.route("/queue-config/update", (body, token) -> {
            if (!str(s.receipt, "id").equals(str(body, "id"))) {
                throw new Backend.Failure(Backend.FAILED, "配置不存在");
            }
            s.receipt.add("reminderStatus", body.get("reminderStatus"));
            s.receipt.add("overNumberReminder", body.get("overNumberReminder"));
            return null;
        });
        backend.route("/voice/calling-voice/list", (body, token) -> {
            JsonArray list = new JsonArray();
            StringBuilder codes = new StringBuilder("0123456789");
            for (JsonObject queue : backend.queue.queues) {
                codes.append(str(queue, "numberPrefix"));
            }
            for (char c : codes.toString().toCharArray()) {
                list.add(s.voice(backend, "callingVoiceCode", String.valueOf(c), String.valueOf(c), body));
            }
            list.add(s.voice(backend, "callingVoiceCode", "TAIL", s.tail, body));
            return list;
        });
        backend.route("/voice/file/list", (body, token) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < s.voices.size(); i++) {
                list.add(s.voice(backend, "voiceFileCode", "V" + i, s.voices.get(i), body));
            }
            return list;
        });
        // every voice's audio: one silent MPEG-1 layer III frame (128 kbit/s, 44.1 kHz, mono)
        backend.context("/voice/audio/", exchange -> {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC0;
            exchange.sendResponseHeaders(200, frame.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(frame);
            }
        });
        // a release's package: a zip (as an APK is) holding the path it was asked for
        backend.context("/app/package/", exchange -> {
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("release"));
                zip.write(exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, apk.size());
            try (OutputStream out = exchange.getResponseBody()) {
                apk.writeTo(out);
            }
        });
        backend.route("/app/version/check", (body, token) -> {
            JsonObject answer = new JsonObject();
            if (s.release != null && !str(s.release, "versionNo").equals(str(body, "versionNo"))) {
                answer.add("versionInfo", s.release);
            }
            if (s.patch != null) {
                answer.add("patchInfo", s.patch);
            }
            return answer;
        });
        return s;
    }

    private synchronized JsonObject save(JsonObject body, String... keys) {
        for (String key : keys) {
            if (!body.has(key)) {
                throw new Backend.Failure(Backend.FAILED, "缺少" + key);
            }
            pool.add(key, body.get(key));
        }
        return null;
    }

    JsonObject voice(Backend backend, String codeKey, String code, String name, JsonObject body) {
        JsonObject voice = new JsonObject();
        voice.addProperty(codeKey, code);
        voice.addProperty("voiceName", name);
        voice.addProperty("voiceFileName", code + ".mp3");
        voice.addProperty("shoppeCode", str(body, "shoppeCode"));
        voice.addProperty("status", 1);
        voice.addProperty("voiceFilePath", backend.url() + "/voice/audio/" + code + ".mp3");
        return voice;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
