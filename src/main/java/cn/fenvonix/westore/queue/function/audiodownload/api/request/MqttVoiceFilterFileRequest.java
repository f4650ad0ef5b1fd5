/*
 * Wraps a single announced file as a one-entry download list. Unlike the list requests, it never
 * consults needDownload.
 */
package cn.fenvonix.westore.queue.function.audiodownload.api.request;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.VoiceFilterFileResBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.Collections;

/**
 * The one file an MQTT message announces: always downloaded, as the message means it changed.
 */
public class MqttVoiceFilterFileRequest extends BaseRequest<VoiceFilterFileResBean> {
    private int type;
    private AudioResBean.AudioBean bean;

    /**
     * Call this before the request runs. perform hands bean straight to
     * VoiceFilterFileRequest.toEntity, which reads its getters, so a missing bean fails there.
     */
    public void setParam(int type, AudioResBean.AudioBean bean) {
        this.type = type;
        this.bean = bean;
    }

    @Override
    protected VoiceFilterFileResBean perform() {
        VoiceFilterFileResBean resBean = new VoiceFilterFileResBean();
        resBean.setCode(BaseEntity.SUCCESS_CODE);
        // Uses the same toEntity as the list requests, so the row key and audio type follow the
        // same rules. singletonList yields a one-entry list that cannot be added to or removed
        // from.
        resBean.setData(Collections.<AudioEntity>singletonList(VoiceFilterFileRequest.toEntity(type, bean)));
        return resBean;
    }
}
