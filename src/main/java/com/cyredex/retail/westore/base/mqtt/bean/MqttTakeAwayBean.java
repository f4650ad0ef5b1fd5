/*
 * Message body carrying an order number and an order type. getData defers to a Robust patch when
 * one supports it and otherwise returns the stored DataBean.
 */
package com.cyredex.retail.westore.base.mqtt.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MqttTakeAwayBean extends BaseEntity<MqttTakeAwayBean.DataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DataBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9548, new Class[0],
                DataBean.class);
        if (result.isSupported) {
            return (DataBean) result.result;
        }
        return super.getData();
    }

    /**
     * Unlike the other payload classes, this one is static nested, so it can be built without an
     * enclosing MqttTakeAwayBean, and it declares its own patch hook.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 序列化id
         */
        private static final long serialVersionUID = 1247447853042533663L;
        /**
         * orderNo is null and orderType 0 until set, and either setter accepts any value.
         */
        private String orderNo;
        private int orderType;

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }
    }
}
