/*
 * Pairs a voice call-number option's display name with its integer type code. It is Serializable
 * with a fixed serialVersionUID, so stored or passed instances stay compatible.
 */
package cn.fenvonix.westore.queue.function.setup.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class VoiceCallNumDataBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -2678315117895866584L;
    private String voiceCallNumName;
    private int voiceCallNumType;

    public String getVoiceCallNumName() {
        return this.voiceCallNumName;
    }

    public int getVoiceCallNumType() {
        return this.voiceCallNumType;
    }

    public void setVoiceCallNumName(String voiceCallNumName) {
        this.voiceCallNumName = voiceCallNumName;
    }

    public void setVoiceCallNumType(int voiceCallNumType) {
        this.voiceCallNumType = voiceCallNumType;
    }
}
