/*
 * Response wrapper for a list of queue-number entities. Both reading and writing the payload pass
 * through Robust first. getData can be answered by a patch, and setData stores the list in the
 * base entity only when no patch claims the call.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/***
 * 描述: 排队号bean
 */
public class QueueListBean extends BaseEntity<List<QueueEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<QueueEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2197, new Class[0], List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }
        return (List) super.getData();
    }

    @Override // com.cyredex.retail.westore.base.http.BaseEntity
    public void setData(List<QueueEntity> data) {
        // The list is passed to the proxy as its single argument so a patch can see it; a patch
        // that handles the call decides whether anything is stored.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2198, new Class[]{List.class}, Void.TYPE);
        if (!patch.isSupported) {
            super.setData(data);
        }
    }
}
