/*
 * Holds the store and shoppe codes for a serializable request with plain getters and setters.
 * toString lets a Robust patch supply the text before falling back to a two-field dump.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TvBindListReqBean implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = -4616861581340506778L;

  /**门店ID**/
  private String storeCode;
  /**购物里ID**/
  private String shoppeCode;

  public String getShoppeCode() {
    return shoppeCode;
  }

  public String getStoreCode() {
    return storeCode;
  }

  public void setShoppeCode(String shoppeCode) {
    this.shoppeCode = shoppeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  @Override
  public String toString() {
    // If the patch reports isSupported, its object is cast to String. A patch returning another
    // type would fail here with ClassCastException.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "TvBindListReqBean{" +
          "storeCode='" + storeCode + '\'' +
          ", shoppeCode='" + shoppeCode + '\'' +
          '}';
    }
  }
}
