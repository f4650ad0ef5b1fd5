/*
 * Wraps a single store code for a serializable request. Its getter and setter are plain, and
 * toString returns a patch-supplied string when Robust handles the call, otherwise a one-field
 * dump.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CommonProblemReqBean implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = -8795150392441681376L;

  /**门店ID**/
  private String storeCode;

  public String getStoreCode() {
    return storeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  @Override
  public String toString() {
    // The empty Object and Class arrays tell PatchProxy that toString takes no arguments.
    // String.class is the expected return type.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2794, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    } else {
      return "CommonProblemReqBean{" +
          "storeCode='" + storeCode + '\'' +
          '}';
    }
  }
}
