/*
 * Names the request for the broadcast voice list, with AudioResBean as the type the answer is read
 * into. The constructor sets no body and only passes the callback on.
 */
package cn.fenvonix.westore.queue.function.audiodownload.api.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;

/**
 * The broadcast voices of the shoppe, body AudioReqBean.
 */
public class VoiceAudioRequest extends BaseRequest<AudioResBean> {

    public VoiceAudioRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/voice/file/list";
    }

    @Override
    public Class<AudioResBean> getClazz() {
        return AudioResBean.class;
    }
}
