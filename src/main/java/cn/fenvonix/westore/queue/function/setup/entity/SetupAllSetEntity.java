/*
 * Holds a settings section title and a list of AllDataBean rows as one serializable value; nothing
 * runs beyond storing and returning the two references.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.bean.AllDataBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupAllSetEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6981739896661448347L;
    private String title;
    /**
     * Read and written through getAllList and setAllList, not accessors named after the field. It
     * is null until setAllList is called.
     */
    private List<AllDataBean> voiceCallNumList;

    public List<AllDataBean> getAllList() {
        return this.voiceCallNumList;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAllList(List<AllDataBean> voiceCallNumList) {
        this.voiceCallNumList = voiceCallNumList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
