/*
 * Serializable holder of four strings (level, errorMsg, version and patchNo) with plain getters
 * and setters and no logic.
 */
package com.cyredex.retail.log.tools;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 上传基类
 */
public class XLogBean implements Serializable{

    /**
     * Static, so it is not part of the serialized state of an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String level;

    private String errorMsg;

    private String version;

    private String patchNo;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLevel() {
        return level;
    }

    public String getPatchNo() {
        return patchNo;
    }

    public String getVersion() {
        return version;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPatchNo(String patchNo) {
        this.patchNo = patchNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
