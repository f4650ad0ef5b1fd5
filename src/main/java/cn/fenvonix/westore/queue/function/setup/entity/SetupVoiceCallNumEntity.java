/*
 * Holds the voice call count settings as a Serializable bean: a title, an integer selection mode
 * and a list of VoiceCallNumDataBean options, all set and read through plain accessors with no
 * validation.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceCallNumDataBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupVoiceCallNumEntity implements Serializable {
    /**
     * Static, so Java serialization skips it; Robust uses this hook for patching, though no method
     * here consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6238088836718265319L;
    private String title;
    /**
     * Reads 0 when never set.
     */
    private int selectMode;
    private List<VoiceCallNumDataBean> voiceCallNumList;

    public int getSelectMode() {
        return this.selectMode;
    }

    public String getTitle() {
        return this.title;
    }

    public List<VoiceCallNumDataBean> getVoiceCallNumList() {
        return this.voiceCallNumList;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceCallNumList(List<VoiceCallNumDataBean> voiceCallNumList) {
        this.voiceCallNumList = voiceCallNumList;
    }
}
