/*
 * Builds the request that lists queues for one store and shoppe. The constructor packs both codes
 * into a Param and adds it as the JSON body. The overrides give BaseRequest QueueListBean as the
 * result class and the list path, and the callback is handed to the base constructor.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queue;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueListBean;

import java.io.Serializable;

public class QueueListHttpRequest extends BaseRequest {

    /**
     * Neither code is validated, so null or empty values are sent as given. A new instance is
     * needed for each different store and shoppe pair.
     */
    public QueueListHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public Class<QueueListBean> getClazz() {
        return QueueListBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue/list";
    }

    /**
     * Serializable pair of codes built in constructor order, store then shoppe.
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
