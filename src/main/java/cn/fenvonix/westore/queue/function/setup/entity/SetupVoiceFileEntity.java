/*
 * Carries a list of AudioEntity voice files with two display strings, a title and synchronize
 * text, as a Serializable bean that is filled and read only through getters and setters.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupVoiceFileEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3842984586329248178L;
    private List<AudioEntity> voiceFileList;
    private String voiceFileSynchronizeText;
    private String voiceFileTitle;

    /**
     * Hands back the stored list rather than a copy, so a caller that modifies it changes this
     * entity; it is null if setVoiceFileList was never called.
     */
    public List<AudioEntity> getVoiceFileList() {
        return this.voiceFileList;
    }

    public String getVoiceFileSynchronizeText() {
        return this.voiceFileSynchronizeText;
    }

    public String getVoiceFileTitle() {
        return this.voiceFileTitle;
    }

    public void setVoiceFileList(List<AudioEntity> voiceFileList) {
        this.voiceFileList = voiceFileList;
    }

    public void setVoiceFileSynchronizeText(String voiceFileSynchronizeText) {
        this.voiceFileSynchronizeText = voiceFileSynchronizeText;
    }

    public void setVoiceFileTitle(String voiceFileTitle) {
        this.voiceFileTitle = voiceFileTitle;
    }
}
