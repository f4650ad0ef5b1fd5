/*
 * Runs locally with no server call. perform maps each bean of the list given to setParam through
 * toEntity and keeps those that needDownload accepts, then answers them with the success code.
 * Subclasses change only needDownload to skip files.
 */
package cn.fenvonix.westore.queue.function.audiodownload.api.request;

import android.text.TextUtils;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.VoiceFilterFileResBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's file list into voiceFile rows and answers those to download. Type 3 is the
 * call-number set (each clip keyed by the character it speaks), any other type the voices. This
 * one answers every file, so a full sync downloads them all again.
 */
public class VoiceFilterFileRequest extends BaseRequest<VoiceFilterFileResBean> {
    private int type;
    private List<AudioResBean.AudioBean> list;

    /**
     * Call this before the request runs. A null list gives an empty answer with the success code,
     * not an error.
     */
    public void setParam(int type, List<AudioResBean.AudioBean> list) {
        this.type = type;
        this.list = list;
    }

    /**
     * Hook for subclasses. The entity handed in is already fully filled by toEntity, key and
     * download address included.
     */
    protected boolean needDownload(AudioEntity entity) {
        return true;
    }

    @Override
    protected VoiceFilterFileResBean perform() {
        List<AudioEntity> entities = new ArrayList<>();
        if (list != null) {
            for (AudioResBean.AudioBean bean : list) {
                AudioEntity entity = toEntity(type, bean);
                if (needDownload(entity)) {
                    entities.add(entity);
                }
            }
        }
        VoiceFilterFileResBean resBean = new VoiceFilterFileResBean();
        resBean.setCode(BaseEntity.SUCCESS_CODE);
        resBean.setData(entities);
        return resBean;
    }

    /**
     * Shared with MqttVoiceFilterFileRequest, so single files and lists key their rows the same
     * way.
     */
    static AudioEntity toEntity(int type, AudioResBean.AudioBean bean) {
        AudioEntity entity = new AudioEntity();
        // The calling voice code wins when it is non-empty; otherwise the voice file code is used.
        // A bean with both codes set is keyed by the calling code.
        entity.setVoiceFileCode(TextUtils.isEmpty(bean.getCallingVoiceCode()) ? bean.getVoiceFileCode() : bean.getCallingVoiceCode());
        entity.setAudioName(bean.getVoiceName());
        entity.setAudioAlias(bean.getVoiceFileName());
        entity.setAudioDownLoadPath(bean.getVoiceFilePath());
        // Only type 3 maps to callNum; type 1, or any other value, maps to voice.
        entity.setAudioType(type == 3 ? "callNum" : "voice");
        return entity;
    }
}
