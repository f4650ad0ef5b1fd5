/*
 * Holds call-number and volume settings: the voice call number with its minimum and maximum, the
 * volume value with its maximum, and a title for each part.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SetupCallNumEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1130502736387012580L;
    private String callNumTitle;
    private int voiceCallMaxNum;
    private int voiceCallMinNum;
    private int voiceCallNum;
    private int volumeMaxValue;
    private String volumeTitle;
    private int volumeValue;

    /**
     * Only the call-number bounds get defaults, 1 to 999. voiceCallNum, volumeValue and
     * volumeMaxValue start at 0, so voiceCallNum lies below the default minimum until it is set.
     */
    public SetupCallNumEntity() {
        this.voiceCallMaxNum = 999;
        this.voiceCallMinNum = 1;
    }

    public String getCallNumTitle() {
        return this.callNumTitle;
    }

    public int getVoiceCallMaxNum() {
        return this.voiceCallMaxNum;
    }

    public int getVoiceCallMinNum() {
        return this.voiceCallMinNum;
    }

    public int getVoiceCallNum() {
        return this.voiceCallNum;
    }

    public int getVolumeMaxValue() {
        return this.volumeMaxValue;
    }

    public String getVolumeTitle() {
        return this.volumeTitle;
    }

    public int getVolumeValue() {
        return this.volumeValue;
    }

    public void setCallNumTitle(String callNumTitle) {
        this.callNumTitle = callNumTitle;
    }

    public void setVoiceCallMaxNum(int voiceCallMaxNum) {
        this.voiceCallMaxNum = voiceCallMaxNum;
    }

    public void setVoiceCallMinNum(int voiceCallMinNum) {
        this.voiceCallMinNum = voiceCallMinNum;
    }

    /**
     * No setter checks the range. Setting voiceCallNum to 1000 keeps 1000 even while
     * voiceCallMaxNum is 999, and setVoiceCallMinNum may set a minimum above the maximum.
     */
    public void setVoiceCallNum(int voiceCallNum) {
        this.voiceCallNum = voiceCallNum;
    }

    /**
     * volumeMaxValue stays 0 unless set, so a caller treating it as the upper bound for
     * volumeValue sees a range holding only 0.
     */
    public void setVolumeMaxValue(int volumeMaxValue) {
        this.volumeMaxValue = volumeMaxValue;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public void setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
    }
}
