/*
 * Carries the automatic voice-play settings as one serializable value. It holds display strings
 * for the section title, two mode labels and the cycle-time label. It also holds the on/off flag,
 * the chosen mode and cycle time as ints, and a list of AudioEntity items. Every setter stores its
 * argument directly, with no range or null checks. toString is the one method with logic, and a
 * patch can replace it at runtime through PatchProxy.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetupAutomaticVoicePlayEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes instances serialized under the current value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3704073108993517391L;
    private int automaticPlayCycleTime;
    private int automaticPlayMode;
    private String automaticVoicePlayCycleTimeTitle;
    private String automaticVoicePlayMode1;
    private String automaticVoicePlayMode2;
    private String automaticVoicePlayTitle;
    /**
     * Starts as an empty ArrayList, so getAudioInfoList returns a non-null list until
     * setAudioInfoList replaces it, possibly with null.
     */
    private List<AudioEntity> audioInfoList = new ArrayList();
    private boolean isAutomaticPlay;

    public List<AudioEntity> getAudioInfoList() {
        return this.audioInfoList;
    }

    public int getAutomaticPlayCycleTime() {
        return this.automaticPlayCycleTime;
    }

    public int getAutomaticPlayMode() {
        return this.automaticPlayMode;
    }

    public String getAutomaticVoicePlayCycleTimeTitle() {
        return this.automaticVoicePlayCycleTimeTitle;
    }

    public String getAutomaticVoicePlayMode1() {
        return this.automaticVoicePlayMode1;
    }

    public String getAutomaticVoicePlayMode2() {
        return this.automaticVoicePlayMode2;
    }

    public String getAutomaticVoicePlayTitle() {
        return this.automaticVoicePlayTitle;
    }

    public boolean isAutomaticPlay() {
        return this.isAutomaticPlay;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public void setAudioInfoList(List<AudioEntity> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }

    /**
     * The accessors drop the field's is prefix: setAutomaticPlay writes isAutomaticPlay and
     * isAutomaticPlay() reads it.
     */
    public void setAutomaticPlay(boolean automaticPlay) {
        this.isAutomaticPlay = automaticPlay;
    }

    public void setAutomaticPlayCycleTime(int automaticPlayCycleTime) {
        this.automaticPlayCycleTime = automaticPlayCycleTime;
    }

    public void setAutomaticPlayMode(int automaticPlayMode) {
        this.automaticPlayMode = automaticPlayMode;
    }

    public void setAutomaticVoicePlayCycleTimeTitle(String automaticVoicePlayCycleTimeTitle) {
        this.automaticVoicePlayCycleTimeTitle = automaticVoicePlayCycleTimeTitle;
    }

    public void setAutomaticVoicePlayMode1(String automaticVoicePlayMode1) {
        this.automaticVoicePlayMode1 = automaticVoicePlayMode1;
    }

    public void setAutomaticVoicePlayMode2(String automaticVoicePlayMode2) {
        this.automaticVoicePlayMode2 = automaticVoicePlayMode2;
    }

    public void setAutomaticVoicePlayTitle(String automaticVoicePlayTitle) {
        this.automaticVoicePlayTitle = automaticVoicePlayTitle;
    }

    public String toString() {
        // If changeQuickRedirect holds a patch that reports this call as supported, the patch's
        // string is returned and the built-in text below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2685, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists all eight fields. audioInfoList is rendered through the list's own toString, so
        // each AudioEntity appears as its own toString gives it.
        return "SetupAutomaticVoicePlayEntity{automaticVoicePlayTitle='" + this.automaticVoicePlayTitle + '\'' + ", automaticVoicePlayMode1='" + this.automaticVoicePlayMode1 + '\'' + ", automaticVoicePlayMode2='" + this.automaticVoicePlayMode2 + '\'' + ", automaticVoicePlayCycleTimeTitle='" + this.automaticVoicePlayCycleTimeTitle + '\'' + ", isAutomaticPlay=" + this.isAutomaticPlay + ", automaticPlayMode=" + this.automaticPlayMode + ", automaticPlayCycleTime=" + this.automaticPlayCycleTime + ", audioInfoList=" + this.audioInfoList + '}';
    }
}
