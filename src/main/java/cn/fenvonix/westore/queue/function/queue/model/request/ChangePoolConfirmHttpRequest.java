/*
 * Builds the request that confirms a queue pool switch for one store and shoppe. The constructor
 * passes the callback to the BaseRequest constructor first, then wraps its four values in a Param
 * and hands it to addJsonParam. The overrides supply a fixed API path, and getClazz returns
 * BaseEntity.class.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/**
 * 切换队列池确认
 */
public class ChangePoolConfirmHttpRequest extends BaseRequest {

    /**
     * poolType is a plain int, so it always carries a value, while the three string codes are
     * stored exactly as given, null or empty included.
     */
    public ChangePoolConfirmHttpRequest(String storeCode, String shoppeCode, int poolType, String queuePoolCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode, poolType, queuePoolCode));
    }

    @Override
    public String getApiPath() {
        return "/setting/queue-pool/confirm";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }


    /**
     * Holds the four values for the confirm request, and its getters and setters read and write
     * these fields directly with no checks.
     */
    public static class Param implements Serializable {
        private String storeCode;
        private String shoppeCode;
        private int poolType;
        private String queuePoolCode;

        public Param(String storeCode, String shoppeCode, int poolType, String queuePoolCode) {
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
            this.poolType = poolType;
            this.queuePoolCode = queuePoolCode;
        }

        public int getPoolType() {
            return poolType;
        }

        public String getQueuePoolCode() {
            return queuePoolCode;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setPoolType(int poolType) {
            this.poolType = poolType;
        }

        public void setQueuePoolCode(String queuePoolCode) {
            this.queuePoolCode = queuePoolCode;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }
}
