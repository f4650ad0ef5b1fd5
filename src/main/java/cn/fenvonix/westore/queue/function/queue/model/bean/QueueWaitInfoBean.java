/*
 * Response wrapper for wait information per queue. The payload is a list of WaitInfoEntity, each
 * naming a queue by code and name and giving the number now being called, the latest number taken
 * and how many are waiting. getData returns the base list unless a Robust patch answers, and
 * getCode is fixed at 200 regardless of the base entity's code.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class QueueWaitInfoBean extends BaseEntity<List<QueueWaitInfoBean.WaitInfoEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<WaitInfoEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202, new Class[0], List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }
        return (List) super.getData();
    }

    @Override // com.cyredex.retail.westore.base.http.BaseEntity
    public int getCode() {
        // Unlike getData, this method makes no proxy call; it returns 200 whatever code the base
        // entity received.
        return 200;
    }

    public static class WaitInfoEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ticket numbers are kept as strings while waitNumber is an int count; nothing here
         * relates the two.
         */
        private String currentCallingNo;
        private String currentTakeNo;
        private String queueCode;
        private String queueName;
        /**
         * An entity built by the no-argument constructor reads 0 waiting and null for every string
         * until its setters run.
         */
        private int waitNumber;

        public WaitInfoEntity() {
        }

        public String getCurrentCallingNo() {
            return this.currentCallingNo;
        }

        public String getCurrentTakeNo() {
            return this.currentTakeNo;
        }

        public String getQueueCode() {
            return this.queueCode;
        }

        public String getQueueName() {
            return this.queueName;
        }

        public int getWaitNumber() {
            return this.waitNumber;
        }

        public void setCurrentCallingNo(String currentCallingNo) {
            this.currentCallingNo = currentCallingNo;
        }

        public void setCurrentTakeNo(String currentTakeNo) {
            this.currentTakeNo = currentTakeNo;
        }

        public void setQueueCode(String queueCode) {
            this.queueCode = queueCode;
        }

        public void setQueueName(String queueName) {
            this.queueName = queueName;
        }

        public void setWaitNumber(int waitNumber) {
            this.waitNumber = waitNumber;
        }
    }
}
