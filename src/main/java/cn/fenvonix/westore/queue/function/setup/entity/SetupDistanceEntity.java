/*
 * Holds a titled on/off setting with a numeric maximum and a string key. It adds a patchable
 * toString and a static getter for the serial version id.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SetupDistanceEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1359722694083997566L;
    /**
     * A capitalized field name, read and written through getTitle and setTitle.
     */
    private String Title;
    private boolean isStatus;
    private String maxKey;
    private int maxNum;

    public String getMaxKey() {
        return this.maxKey;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public String getTitle() {
        return this.Title;
    }

    public boolean isStatus() {
        return this.isStatus;
    }

    public void setMaxKey(String maxKey) {
        this.maxKey = maxKey;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setStatus(boolean status) {
        this.isStatus = status;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String toString() {
        // A patch installed in changeQuickRedirect can supply the whole string. Otherwise the four
        // fields are joined: Title t, status true, maxNum 5 and key k give
        // SetupDistanceEntity{Title='t', isStatus=true, maxNum=5, maxKey='k'}.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2686, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SetupDistanceEntity{Title='" + this.Title + '\'' + ", isStatus=" + this.isStatus + ", maxNum=" + this.maxNum + ", maxKey='" + this.maxKey + '\'' + '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
