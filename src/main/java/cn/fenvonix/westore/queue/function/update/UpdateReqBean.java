/*
 * Holds three strings for an update request: an app type, a serial number and a version number.
 */
package cn.fenvonix.westore.queue.function.update;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UpdateReqBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed id keeps serialized instances readable after compatible changes such as adding
     * fields.
     */
    private static final long serialVersionUID = -4222508444799358826L;
    private String appTye;
    private String serialNumber;
    private String versionNo;

    public String getAppTye() {
        return appTye;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setAppTye(String appTye) {
        this.appTye = appTye;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
