/*
 * Names the request for the call-number clip list. getApiPath gives its path and getClazz the type
 * the answer is parsed into. The constructor only passes the callback on and sets no body itself.
 */
package cn.fenvonix.westore.queue.function.audiodownload.api.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;

/**
 * The call-number clips of the shoppe (one per character a number can hold, and the tail), body
 * AudioReqBean.
 */
public class CallNumRequest extends BaseRequest<AudioResBean> {

    public CallNumRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/voice/calling-voice/list";
    }

    @Override
    public Class<AudioResBean> getClazz() {
        return AudioResBean.class;
    }
}
