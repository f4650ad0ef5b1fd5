/*
 * Response wrapper whose payload is a DeviceSerial holding a serial number and a device code;
 * getData returns a patched value when PatchProxy reports the call as supported and otherwise the
 * BaseEntity payload.
 */
package cn.fenvonix.user;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SerialNumberBean extends BaseEntity<SerialNumberBean.DeviceSerial> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DeviceSerial getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1209, new Class[0], DeviceSerial.class);
        if (result.isSupported) {
            return (DeviceSerial) result.result;
        }
        return super.getData();
    }

    public static class DeviceSerial {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public as well as reachable through its getter and setter, so code can read or write it
         * directly and bypass them; deviceCode is reachable only through its accessors.
         */
        public String serialNumber;

        private String deviceCode;

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }

}
