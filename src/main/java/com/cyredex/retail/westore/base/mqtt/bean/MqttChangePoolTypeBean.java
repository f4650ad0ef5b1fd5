/*
 * Message body pairing a pool type number with queue pool, shoppe and store codes. getData defers
 * to a Robust patch when one supports it and otherwise returns the payload BaseEntity stored,
 * which may be null.
 */
package com.cyredex.retail.westore.base.mqtt.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MqttChangePoolTypeBean extends BaseEntity<MqttChangePoolTypeBean.PoolType> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public PoolType getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9546, new Class[0],
                PoolType.class);
        if (result.isSupported) {
            return (PoolType) result.result;
        }
        return super.getData();
    }

    /**
     * Inner class tied to an enclosing MqttChangePoolTypeBean instance; each setter stores its
     * value without checks.
     */
    public class PoolType implements Serializable {
        /**
         * Left unset, poolType reads 0 and the three codes read null.
         */
        private int poolType;
        private String queuePoolCode;
        private String shoppeCode;
        private String storeCode;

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

        /**
         * Any int is accepted; no set of allowed pool types is enforced here.
         */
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
