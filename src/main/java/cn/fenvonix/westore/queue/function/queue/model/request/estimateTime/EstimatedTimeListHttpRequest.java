/*
 * Builds the request for the estimated-time list path of one store and shoppe. The callback goes
 * to BaseRequest first, and then a Param of the two codes goes to addJsonParam. getApiPath and
 * getClazz are fixed, giving the list path and EstimatedTimeBean.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.estimateTime;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.EstimatedTimeBean;

import java.io.Serializable;

public class EstimatedTimeListHttpRequest extends BaseRequest {

    public EstimatedTimeListHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        return "/queue-config/estimated-time/list";
    }

    @Override
    public Class<EstimatedTimeBean> getClazz() {
        return EstimatedTimeBean.class;
    }

    /**
     * Holds only the two codes, and its getters and setters touch just these fields and check
     * nothing, so null codes pass straight through.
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
