/*
 * Carries a channel change as a serializable bean: store, shoppe and device codes plus an integer
 * channel, each stored by a plain setter and read back by its getter. toString first gives a
 * Robust patch the chance to supply the text, and builds its own field dump only when no patch
 * handles the call.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ChangeChannelReqBean implements Serializable {
  /**
   * Robust hook shared by every instance. toString passes it to PatchProxy to learn whether an
   * installed patch replaces that method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 3002662251288250885L;

  private String storeCode;
  private int channel;
  private String shoppeCode;
  private String deviceCode;


  public int getChannel() {
    return channel;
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

  public void setChannel(int channel) {
    this.channel = channel;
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
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2792, new Class[0], String.class);
    // When the patch reports isSupported, its result is cast to String and returned as is, so the
    // field dump below is skipped.
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "ChangeChannelReqBean{" +
          "storeCode='" + storeCode + '\'' +
          ", channel=" + channel +
          ", shoppeCode='" + shoppeCode + '\'' +
          ", deviceCode='" + deviceCode + '\'' +
          '}';
    }
  }
}
