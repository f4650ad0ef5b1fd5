/*
 * Builds the request for taken queue numbers of one store and shoppe. The constructor adds a Param
 * with both codes as the JSON body. The overrides name QueueRecordListBean as the result class and
 * the take-number list path, while the callback passes straight to BaseRequest.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.io.Serializable;

public class GetQueueNumberListHttpRequest extends BaseRequest {

    /**
     * Codes are passed through untouched, with no null or empty check. Because Param is built only
     * here, changing the codes requires a new request object.
     */
    public GetQueueNumberListHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public Class<QueueRecordListBean> getClazz() {
        return QueueRecordListBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue/queuing-record/list-take-number";
    }

    /**
     * Serializable holder of the two codes, assigned in the same order as the constructor
     * arguments.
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
