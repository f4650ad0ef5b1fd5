/*
 * Response wrapper whose payload is a queue discount entity; getData returns the base payload, or
 * a Robust patch result when a patch is attached.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueDiscountEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueueDiscountBean extends BaseEntity<QueueDiscountEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public QueueDiscountEntity getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2196, new Class[0], QueueDiscountEntity.class);
        // The patch check runs before the base call, so a patched getData never reaches BaseEntity
        // at all.
        if (patch.isSupported) {
            return (QueueDiscountEntity) patch.result;
        }
        return super.getData();
    }
}
