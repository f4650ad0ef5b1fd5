/*
 * Builds the request sent to the receipt-discount path for one store and shoppe, and getClazz
 * returns QueueDiscountBean. The constructor passes the callback to BaseRequest, then wraps the
 * two codes in a Param and hands it to addJsonParam.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.discount;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueDiscountBean;

import java.io.Serializable;

@Deprecated
public class ReceiptDiscountHttpRequest extends BaseRequest {


    /**
     * Both codes go into Param unchanged, with no null or empty check.
     */
    public ReceiptDiscountHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        return "/queue-config/receipt-discount";
    }

    @Override
    public Class<QueueDiscountBean> getClazz() {
        return QueueDiscountBean.class;
    }


    /**
     * Carries just storeCode and shoppeCode, and its accessors read and write these fields with no
     * checks.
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
