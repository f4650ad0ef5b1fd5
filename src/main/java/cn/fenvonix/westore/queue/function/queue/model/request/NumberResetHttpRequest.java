/*
 * Builds the request that resets queue numbers for one store and shoppe. The constructor passes
 * the callback to BaseRequest, then wraps the two codes in a Param for addJsonParam. The overrides
 * give a fixed path, and getClazz returns BaseEntity.class.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/**
 * 排队号重置
 */
public class NumberResetHttpRequest extends BaseRequest {

    /**
     * Both codes are stored as given, so null or empty strings pass through unchanged.
     */
    public NumberResetHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode));
    }

    @Override
    public String getApiPath() {
        return "/setting/queue-record/reset";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    /**
     * Carries only the store and shoppe codes, and the accessors touch nothing else.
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
