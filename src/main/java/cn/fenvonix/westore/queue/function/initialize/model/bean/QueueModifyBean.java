/*
 * Response bean for the queue-modify call. Its DataEntity has no fields, so only the BaseEntity
 * parts and whether data is present can be read. Both data accessors defer to the Robust
 * PatchProxy when a patch answers.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class QueueModifyBean extends BaseEntity<QueueModifyBean.DataEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty by design here: a non-null instance carries nothing beyond its own presence.
     */
    public static class DataEntity implements Serializable {
    }

    @Override
    public DataEntity getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], DataEntity.class);
        if (proxy.isSupported) {
            return (DataEntity) proxy.result;
        }
        return super.getData();
    }

    @Override
    public void setData(DataEntity dataEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataEntity}, this, changeQuickRedirect, false, 2063, new Class[]{DataEntity.class}, Void.TYPE);
        // Stores through BaseEntity only when no patch handled the call.
        if (!proxy.isSupported) {
            super.setData(dataEntity);
        }
    }
}
