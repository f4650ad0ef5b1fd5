/*
 * Serializable holder for a single integer code, read and written through its getter and setter;
 * the code stays 0 until set.
 */
package cn.fenvonix.westore.takeaway.function.web.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CodeBean implements Serializable {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8224732904725867139L;
    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
