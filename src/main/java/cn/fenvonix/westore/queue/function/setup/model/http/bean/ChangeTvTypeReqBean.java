/*
 * Carries a device's adaptation-type change together with the store, device and shoppe codes it
 * applies to, as a serializable bean with plain getters and setters. toString gives a Robust patch
 * the first chance to produce the text.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ChangeTvTypeReqBean implements Serializable {
  /**
   * Robust hook read by PatchProxy in toString; it is static, so one patch decision covers all
   * instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Kept fixed so that instances serialized earlier still deserialize; changing it makes Java
   * reject them with InvalidClassException.
   */
  private static final long serialVersionUID = 7065576717181505253L;

  /**修改设备的自适应类型**/
  private int adaptationType;

  /**门店ID**/
  private String storeCode;

  /**设备ID**/
  private String deviceCode;

  /**购物里ID**/
  private String shoppeCode;


  public int getAdaptationType() {
    return adaptationType;
  }

  public String getDeviceCode() {
    return deviceCode;
  }

  public String getShoppeCode() {
    return shoppeCode;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public void setAdaptationType(int adaptationType) {
    this.adaptationType = adaptationType;
  }

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public void setShoppeCode(String shoppeCode) {
    this.shoppeCode = shoppeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2793, new Class[0], String.class);
    // A supported patch result replaces the built-in text entirely. Otherwise the four fields are
    // printed, with the strings quoted and adaptationType bare.
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "ChangeTvTypeReqBean{" +
          "adaptationType=" + adaptationType +
          ", storeCode='" + storeCode + '\'' +
          ", deviceCode='" + deviceCode + '\'' +
          ", shoppeCode='" + shoppeCode + '\'' +
          '}';
    }
  }
}
