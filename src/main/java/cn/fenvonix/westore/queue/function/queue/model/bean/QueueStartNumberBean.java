/*
 * Response wrapper for a list of queue start-number entities. getData can be replaced by a Robust
 * patch, while getCode always reports 200 without consulting the patch hook or the base entity.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class QueueStartNumberBean extends BaseEntity<List<QueueStartNumberEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<QueueStartNumberEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }
        return (List) super.getData();
    }

    @Override // com.cyredex.retail.westore.base.http.BaseEntity
    public int getCode() {
        // This override ignores any code field the base class holds, so status checks on this bean
        // see 200 even when the payload carried another code.
        return 200;
    }
}
