/*
 * Parses the page's params once in the constructor, so the path and body are fixed from then on.
 * getClazz() returns String, so the answer is not mapped to a bean.
 */
package cn.fenvonix.westore.takeaway.function.web.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The request a page asks for through the bridge: params {"url": api path, "data": json body}. It
 * is posted to the server and the answer comes back as it is.
 */
public class WebRequest extends BaseRequest<String> {
    private final String apiPath;
    /**
     * Only stored here; this class never reads it itself.
     */
    private String callId;

    public WebRequest(String params, RequestCallback<WebRequest, String> callback) {
        super(callback);
        // params must be a JSON object that holds a url string.
        JsonObject json = JsonParser.parseString(params).getAsJsonObject();
        apiPath = json.get("url").getAsString();
        JsonElement data = json.get("data");
        // A missing or JSON null data adds no JSON param at all.
        if (data != null && !data.isJsonNull()) {
            addJsonParam(data);
        }
    }

    @Override
    public String getApiPath() {
        return apiPath;
    }

    @Override
    public Class<String> getClazz() {
        return String.class;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
