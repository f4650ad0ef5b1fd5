/*
 * Serializable data holder for six strings and one boolean, read and written through plain getters
 * and setters that store and return values unchanged with no checks.
 */
package com.cyredex.retail.robust.robust;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PatchVersionBean implements Serializable {
    /**
     * Static, so Java serialization leaves it out of each instance's stored state.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false until setInit is called.
     */
    private boolean isInit;
    /**
     * Every string field starts as null and stays null until its setter runs; nothing here checks
     * format or emptiness.
     */
    private String packMd5;
    private String packUrl;
    private String patchDesc;
    private String patchNo;
    private String patchSeq;
    private String versionNo;

    public String getPackMd5() {
        return packMd5;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getPatchDesc() {
        return patchDesc;
    }

    public String getPatchNo() {
        return patchNo;
    }

    public String getPatchSeq() {
        return patchSeq;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setPackMd5(String packMd5) {
        this.packMd5 = packMd5;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setPatchDesc(String patchDesc) {
        this.patchDesc = patchDesc;
    }

    public void setPatchNo(String patchNo) {
        this.patchNo = patchNo;
    }

    public void setPatchSeq(String patchSeq) {
        this.patchSeq = patchSeq;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
