/*
 * Holds a display name and a selected flag for one "all" choice. The fixed serialVersionUID keeps
 * serialized instances readable after field-compatible changes.
 */
package cn.fenvonix.westore.queue.function.setup.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class AllDataBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3807033477747459549L;
    private String allName;
    private boolean isSelect;

    public String getAllName() {
        return this.allName;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
