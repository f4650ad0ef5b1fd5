/*
 * Carries a distance-limit setting as a serializable bean: store, shoppe and queue-pool codes, the
 * limit distance, and two integer status flags. Every field has a plain getter and setter.
 * toString defers to a Robust patch when one supports it, and a static accessor exposes
 * serialVersionUID.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SetDistanceReqBean implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 6500686167080519769L;

  /** 门店id**/
  private String storeCode;
  /**限制距离 **/
  private int limitDistance;
  /**购物里id **/
  private String shoppeCode;
  /**
   * An int that is never set stays 0, so the request then carries 0 for it.
   */
  private int status;

  /**
   * Like status, this defaults to 0 unless setLimitDistanceStatus is called.
   */
  private int limitDistanceStatus;
  /** 排队池编号**/
  private String queuePoolCode;


  public int getLimitDistance() {
    return limitDistance;
  }

  public int getLimitDistanceStatus() {
    return limitDistanceStatus;
  }

  public String getQueuePoolCode() {
    return queuePoolCode;
  }

  public String getShoppeCode() {
    return shoppeCode;
  }

  public int getStatus() {
    return status;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public void setLimitDistance(int limitDistance) {
    this.limitDistance = limitDistance;
  }

  public void setLimitDistanceStatus(int limitDistanceStatus) {
    this.limitDistanceStatus = limitDistanceStatus;
  }

  public void setQueuePoolCode(String queuePoolCode) {
    this.queuePoolCode = queuePoolCode;
  }

  public void setShoppeCode(String shoppeCode) {
    this.shoppeCode = shoppeCode;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2795, new Class[0], String.class);
    // A supported patch result is used verbatim. Otherwise the built-in text prints storeCode,
    // limitDistance, shoppeCode and status.
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "SetDistanceReqBean{" +
          "storeCode='" + storeCode + '\'' +
          ", limitDistance=" + limitDistance +
          ", shoppeCode='" + shoppeCode + '\'' +
          ", status=" + status +
          '}';
    }
  }

  /**
   * Static, so callers can read the serialization version without an instance; it returns the same
   * constant that Java serialization checks.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }
}
