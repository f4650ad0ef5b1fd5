/*
 * Response wrapper for one queue record entity; getData returns the base payload unless a Robust
 * patch on this method supplies the result.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueueRecordBean extends BaseEntity<QueueRecordEntity> {
    /**
     * Because the field is static, a patch attached here applies to every QueueRecordBean instance
     * at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public QueueRecordEntity getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2199, new Class[0], QueueRecordEntity.class);
        if (patch.isSupported) {
            return (QueueRecordEntity) patch.result;
        }
        return super.getData();
    }
}
