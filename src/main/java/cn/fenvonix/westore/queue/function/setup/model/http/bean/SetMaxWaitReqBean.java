/*
 * Carries a maximum-wait setting for a store device as a serializable bean: store, device and
 * shoppe codes, the maximum table count, a queue limit channel and a service status. Every field
 * is reached through a plain getter and setter. toString returns a Robust patch's text when a
 * patch supports it, otherwise a dump of all six fields.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SetMaxWaitReqBean implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 6500686167080519769L;

  /**门店CODE**/
  private  String storeCode;
  /**设备CODE**/
  private  String deviceCode;
  /** 最大等位桌数**/
  private  int maxWaitTables;
  /** 购物里code**/
  private  String shoppeCode;
  /*** 队列限制渠道*/
  private  int queueLimitChannel;
  /** 服务状态**/
  private  int status;



  public String getDeviceCode() {
    return deviceCode;
  }

  public int getMaxWaitTables() {
    return maxWaitTables;
  }

  public int getQueueLimitChannel() {
    return queueLimitChannel;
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

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public void setMaxWaitTables(int maxWaitTables) {
    this.maxWaitTables = maxWaitTables;
  }

  public void setQueueLimitChannel(int queueLimitChannel) {
    this.queueLimitChannel = queueLimitChannel;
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
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2796, new Class[0], String.class);
    // A supported patch result is returned as is. Otherwise the fields are printed in declaration
    // order, with the string values in single quotes.
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "SetMaxWaitReqBean{" +
          "storeCode='" + storeCode + '\'' +
          ", deviceCode='" + deviceCode + '\'' +
          ", maxWaitTables=" + maxWaitTables +
          ", shoppeCode='" + shoppeCode + '\'' +
          ", queueLimitChannel=" + queueLimitChannel +
          ", status=" + status +
          '}';
    }
  }
}
