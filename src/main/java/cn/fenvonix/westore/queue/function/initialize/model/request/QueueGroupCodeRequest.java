/*
 * Asks for a shoppe's queue group code, given the store code and shoppe code. The two codes go
 * into a Param passed to addJsonParam, and the request reports QueueGroupBean, whose data holds
 * the queueGroupCode, as its class.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueGroupBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class QueueGroupCodeRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Param implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String shoppeCode;
        private String storeCode;

        /**
         * Store comes before shoppe here, as in every constructor in these requests; both are
         * Strings, so the compiler cannot catch a swap.
         */
        public Param(String storeCode, String shoppeCode) {
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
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

    /**
     * Passes the callback to BaseRequest first, then wraps the two codes into Param in the order
     * given.
     */
    public QueueGroupCodeRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        return "/queue/shoppe-group-code";
    }

    @Override
    public Class getClazz() {
        // QueueGroupBean's DataEntity carries the single queueGroupCode read from the result.
        return QueueGroupBean.class;
    }
}
