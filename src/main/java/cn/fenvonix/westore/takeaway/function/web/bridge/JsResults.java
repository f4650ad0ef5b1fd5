/*
 * Builds the JSON strings that JsMessenger sends. The envelope methods wrap a data string, and the
 * result methods build that data, so a result sits inside data as escaped text.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

import cn.fenvonix.core.ErrorException;

import com.alibaba.fastjson.JSONObject;

/**
 * The messages sent to the page. A message is {"action","callbackId","data","type"}: type "1"
 * answers the page's call callbackId, type "2" is sent by the app on its own under an action.
 * Its data is a string, mostly a result {"code","message"} (code 200 is success).
 */
public class JsResults {

    public static String h5Result(String callbackId, String data) {
        // For example, h5Result("7", d) gives {"action":"","callbackId":"7","data":d,"type":"1"},
        // with d embedded as a JSON string.
        return h5Result("", callbackId, data, "1");
    }

    public static String h5Result(String action, String callbackId, String data, String type) {
        // JSONObject(true) keeps keys in insertion order, so every envelope reads action,
        // callbackId, data, type.
        JSONObject message = new JSONObject(true);
        message.put("action", action);
        message.put("callbackId", callbackId);
        message.put("data", data);
        message.put("type", type);
        return message.toJSONString();
    }

    public static String postH5(String action, String data) {
        // The opposite of a reply: callbackId is empty and type is "2".
        return h5Result(action, "", data, "2");
    }

    public static String h5TimeData(String start, String end) {
        JSONObject time = new JSONObject(true);
        time.put("startTime", start);
        time.put("endTime", end);
        return time.toJSONString();
    }

    public static String successResult(String message) {
        // Success has the same shape with code 200: successResult("ok") gives
        // {"code":200,"message":"ok"}.
        return failedResult(200, message);
    }

    public static String errorResult() {
        return failedResult(500, "error");
    }

    public static String errorResult(ErrorException e) {
        return failedResult(e.getState(), e.getMessage());
    }

    public static String failedResult(int code, String message) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        return result.toJSONString();
    }
}
