/*
 * Builds the request for the receipt configuration of one store and shoppe. The constructor wraps
 * both codes in a Param and adds it as the JSON body. The overrides give BaseRequest
 * ReceiptConfigBean as the result class and the receipt-config path, and the callback is forwarded
 * to the base constructor.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.receiptConfig;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.ReceiptConfigBean;

import java.io.Serializable;

public class ReceiptConfigHttpRequest extends BaseRequest {

    /**
     * Both codes go into the body as given, including null or empty values. A different store or
     * shoppe needs a new request instance.
     */
    public ReceiptConfigHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public Class<ReceiptConfigBean> getClazz() {
        return ReceiptConfigBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue-config/receipt-config";
    }

    /**
     * Serializable pair of codes built in constructor order, store first.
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
