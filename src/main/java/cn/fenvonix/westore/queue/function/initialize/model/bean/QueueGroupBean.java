/*
 * Response bean for fetching a shoppe's queue group code. Its data is a DataEntity holding one
 * queueGroupCode String. getData and setData consult the Robust PatchProxy first and use the
 * BaseEntity behaviour when no patch answers.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class QueueGroupBean extends BaseEntity<QueueGroupBean.DataEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds a single code; it reads null when the response set none.
     */
    public static class DataEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String queueGroupCode;

        public String getQueueGroupCode() {
            return this.queueGroupCode;
        }

        public void setQueueGroupCode(String queueGroupCode) {
            this.queueGroupCode = queueGroupCode;
        }
    }

    @Override
    public DataEntity getData() {
        // When a patch answers, its result is cast to DataEntity and the stored value is not read.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], DataEntity.class);
        if (proxy.isSupported) {
            return (DataEntity) proxy.result;
        }
        return super.getData();
    }

    @Override
    public void setData(DataEntity dataEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataEntity}, this, changeQuickRedirect, false, 2061, new Class[]{DataEntity.class}, Void.TYPE);
        // If a patch answers, nothing is stored here, so a later getData without the patch would
        // not see this value.
        if (!proxy.isSupported) {
            super.setData(dataEntity);
        }
    }
}
