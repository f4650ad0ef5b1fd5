/*
 * Holds one selectable time label, pairing its display text with a flag for whether it is
 * currently selected.
 */
package cn.fenvonix.westore.queue.function.statistics.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StatisticsTitleEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to false, so a new label starts unselected until setSelected(true) is called.
     */
    private boolean isSelected;
    private String textTime;

    public String getTextTime() {
        return textTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }
}
