/*
 * Serializable holder for the store and shoppe codes shared by request objects, readable and
 * replaceable through plain getters and setters.
 */
package cn.fenvonix.westore.seller.function.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Request公共参数类
 */

public class BaseRequestParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String shoppeCode;
    private String storeCode;

    /**
     * Arguments come store first, then shoppe, the reverse of the field order, so callers must not
     * swap them.
     */
    public BaseRequestParam(String storeCode, String shoppeCode) {
        this.shoppeCode = shoppeCode;
        this.storeCode = storeCode;
    }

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
}
