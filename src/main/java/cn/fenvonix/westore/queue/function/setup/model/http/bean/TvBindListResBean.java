/*
 * Types its BaseEntity payload as a list of nested TvBindListBean items. Each item describes one
 * bound device: store, device, shoppe codes, a name, a serial number, and two integers that both
 * start at 1. The adaptationType field is exposed under the getTvType and setTvType names.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class TvBindListResBean extends BaseEntity<List<TvBindListResBean.TvBindListBean>> {

  public static class TvBindListBean implements Serializable {
    /**
     * Robust hook for the nested class, separate from any hook on the outer type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1859033867537017596L;

    /**门店ID**/
    private String storeCode;
    /**设备ID**/
    private String deviceCode;
    /**设备名称**/
    private String deviceName;
    /**序列号**/
    private String serialNumber;
    /**购物里ID**/
    private String shoppeCode;
    /**子设备属性**/
    private int deviceType = 1;
    /**电视类型**/
    private int adaptationType = 1;


    public String getDeviceCode() {
      return deviceCode;
    }

    public String getDeviceName() {
      return deviceName;
    }

    /**
     * Returns 1 for an instance built with new until setDeviceType stores another value, because
     * the field starts at 1 rather than Java's default 0.
     */
    public int getDeviceType() {
      return deviceType;
    }

    public String getSerialNumber() {
      return serialNumber;
    }

    public String getShoppeCode() {
      return shoppeCode;
    }

    public String getStoreCode() {
      return storeCode;
    }

    /**
     * Reads adaptationType; no separate tvType field exists, so this pair of accessors is the only
     * way to reach that value.
     */
    public int getTvType() {
      return adaptationType;
    }

    public void setDeviceCode(String deviceCode) {
      this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
      this.deviceType = deviceType;
    }

    public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
    }

    public void setShoppeCode(String shoppeCode) {
      this.shoppeCode = shoppeCode;
    }

    public void setStoreCode(String storeCode) {
      this.storeCode = storeCode;
    }

    /**
     * Writes adaptationType, the same field getTvType reads, so a value of 2 set here comes back
     * as 2 from getTvType.
     */
    public void setTvType(int adaptationType) {
      this.adaptationType = adaptationType;
    }

    @Override
    public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2798, new Class[0], String.class);
      // A supported patch result replaces the built-in text. Otherwise adaptationType is printed
      // under the label tvType, matching its accessor names.
      if (result.isSupported) {
        return (String) result.result;
      } else {
        return "TvBindListBean{" +
            "storeCode='" + storeCode + '\'' +
            ", deviceCode='" + deviceCode + '\'' +
            ", deviceName='" + deviceName + '\'' +
            ", serialNumber='" + serialNumber + '\'' +
            ", shoppeCode='" + shoppeCode + '\'' +
            ", tvType=" + adaptationType +
            '}';
      }
    }
  }
}
