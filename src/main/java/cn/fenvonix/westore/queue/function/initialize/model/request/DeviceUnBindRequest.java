/*
 * Builds the request that unbinds a terminal, with the same serial, store and shoppe Param shape
 * as the bind request. Unlike the others here, it is typed as BaseRequest of BaseEntity and
 * reports plain BaseEntity as its class, so no response-specific bean is involved.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The type argument BaseEntity matches getClazz below, keeping the declared and reported response
 * types the same.
 */
public class DeviceUnBindRequest extends BaseRequest<BaseEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Param implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String serialNumber;
        private String shoppeCode;
        private String storeCode;

        /**
         * Same order as the bind request's Param: serial, store, shoppe; all three are Strings, so
         * a swap compiles unnoticed.
         */
        public Param(String serialNumber, String storeCode, String shoppeCode) {
            this.serialNumber = serialNumber;
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
        }

        public String getSerialNumber() {
            return this.serialNumber;
        }

        public String getShoppeCode() {
            return this.shoppeCode;
        }

        public String getStoreCode() {
            return this.storeCode;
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
    }

    /**
     * Forwards its three values unchanged into Param after passing the callback to BaseRequest.
     */
    public DeviceUnBindRequest(String serialNumber, String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(serialNumber, storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        return "/device/un-bind";
    }

    @Override
    public Class getClazz() {
        // Plain BaseEntity is reported because no data fields are read from this call's response
        // in these files.
        return BaseEntity.class;
    }
}
