/*
 * Builds the request for the QR code endpoint. The constructor wraps the store and shoppe codes in
 * a Param and adds it as the JSON body. The overrides give BaseRequest the QrCodeBean result class
 * and the API path, and the callback goes straight to the base constructor.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.qrCode;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.QrCodeBean;

import java.io.Serializable;

public class QrCodeHttpRequest extends BaseRequest {

    /**
     * Both codes are stored exactly as given, with no null or empty check. The Param is made once
     * here, so each request instance carries only the codes passed at construction.
     */
    public QrCodeHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public Class<QrCodeBean> getClazz() {
        return QrCodeBean.class;
    }

    @Override
    public String getApiPath() {
        return "/wx/create/qrcode";
    }

    /**
     * Serializable holder whose two fields mirror the constructor arguments, store code first.
     */
    public static class Param implements Serializable {
        private String storeCode;
        private String shoppeCode;

        public Param(String storeCode, String shoppeCode) {
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
        }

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
    }
}
