/*
 * Request body carrying a store code and a shoppe code for a number-pool query. Both are set
 * through setters, and toString renders them as text, with a Robust patch able to replace that
 * rendering.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/***
 * 描述: request model
 */
public class NumberPoolReqBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized forms readable across changes to this class that
     * stay field-compatible.
     */
    private static final long serialVersionUID = -5541445593931658561L;
    private String shoppeCode;
    private String storeCode;

    public String getShoppeCode() {
        return this.shoppeCode;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2193, new Class[0], String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        // Store code is printed before shoppe code, and null fields appear as the text null; for
        // example storeCode S1 and shoppeCode P2 give NumberPoolReqBean{storeCode='S1',
        // shoppeCode='P2'}.
        return "NumberPoolReqBean{storeCode='" + this.storeCode + "', shoppeCode='" + this.shoppeCode + "'}";
    }
}
