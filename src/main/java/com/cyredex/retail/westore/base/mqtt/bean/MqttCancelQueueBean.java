/*
 * Message body whose payload carries only a queuing record number. getData defers to a Robust
 * patch when one supports it and otherwise returns the stored payload.
 */
package com.cyredex.retail.westore.base.mqtt.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MqttCancelQueueBean extends BaseEntity<MqttCancelQueueBean.CancelCallNumber> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CancelCallNumber getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9545, new Class[0],
                CancelCallNumber.class);
        if (result.isSupported) {
            return (CancelCallNumber) result.result;
        }
        return super.getData();
    }

    /**
     * Inner class, so an instance needs an enclosing MqttCancelQueueBean; its one field is null
     * until set.
     */
    public class CancelCallNumber implements Serializable {
        private String queuingRecordNo;

        public String getQueuingRecordNo() {
            return queuingRecordNo;
        }

        public void setQueuingRecordNo(String queuingRecordNo) {
            this.queuingRecordNo = queuingRecordNo;
        }
    }
}
