/*
 * Builds the request that binds a terminal to a store and shoppe. It packs the serial number,
 * store code and shoppe code into a Param handed to addJsonParam. It names the API path and gives
 * DeviceBindBean as the class reported through getClazz. The callback goes to BaseRequest
 * unchanged.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.initialize.model.bean.DeviceBindBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DeviceBindRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求参数
     */
    public static class Param implements Serializable {
        /**
         * Static patch hook; no method in Param passes it to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String serialNumber;
        private String shoppeCode;
        private String storeCode;

        /**
         * The argument order is serial, store, then shoppe, which differs from the field order;
         * callers passing two codes the wrong way round would swap them silently, since both are
         * Strings.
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
     * Takes the same three values in the same order as Param and forwards them unchanged; the
     * callback is given to BaseRequest before the parameters are added.
     */
    public DeviceBindRequest(String serialNumber, String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(serialNumber, storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        // A slash-leading path rather than a full address; it differs from the unbind path only in
        // its last segment.
        return "/device/terminal-bind";
    }

    @Override
    public Class getClazz() {
        // Ties this request to DeviceBindBean, whose data is DeviceBindResponseEntity.
        return DeviceBindBean.class;
    }
}
