/*
 * Holds a title, a list of QueueChannelResBean.ChancelDataBean channel entries and an int
 * selectMode for a queue channel settings section.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import cn.fenvonix.westore.queue.function.setup.model.http.bean.QueueChannelResBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupQueueChannelEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3947402846665569938L;
    /**
     * Kept by reference from setChancelList and null until then, so callers reading it must handle
     * null.
     */
    private List<QueueChannelResBean.ChancelDataBean> chancelList;
    /**
     * Defaults to 0; nothing here ties it to any entry of chancelList.
     */
    private int selectMode;
    private String title;

    public List<QueueChannelResBean.ChancelDataBean> getChancelList() {
        return this.chancelList;
    }

    public int getSelectMode() {
        return this.selectMode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setChancelList(List<QueueChannelResBean.ChancelDataBean> chancelList) {
        this.chancelList = chancelList;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
