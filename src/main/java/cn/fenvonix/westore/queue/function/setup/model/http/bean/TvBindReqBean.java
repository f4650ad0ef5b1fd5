/*
 * Carries the store and shoppe codes, a device name and a serial number for a serializable
 * request. Each field has a plain getter and setter. toString lets a Robust patch supply the text
 * first and otherwise builds its own dump of the fields.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TvBindReqBean implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed so that previously serialized instances still match; altering it makes deserialization
   * of those streams fail.
   */
  private static final long serialVersionUID = 7228810329443093373L;

  private String storeCode;

  /**设备名称**/
  private String deviceName;
  /**序列号**/
  private String serialNumber;
  /**购物里ID**/
  private String shoppeCode;


  public String getDeviceName() {
    return deviceName;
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

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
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

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2799, new Class[0], String.class);
    // A supported patch result is returned unchanged. Otherwise the built-in text lists storeCode,
    // serialNumber and shoppeCode.
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "TvBindReqBean{" +
          "storeCode='" + storeCode + '\'' +
          ", serialNumber='" + serialNumber + '\'' +
          ", shoppeCode='" + shoppeCode + '\'' +
          '}';
    }
  }
}
