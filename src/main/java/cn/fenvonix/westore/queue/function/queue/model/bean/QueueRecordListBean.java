/*
 * Response wrapper for a list of queue record entities; getData returns the base list, or a patch
 * result when Robust has one attached.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class QueueRecordListBean extends BaseEntity<List<QueueRecordEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<QueueRecordEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2200, new Class[0], List.class);
        if (patch.isSupported) {
            // The patch result is cast to List with no check of its element type.
            return (List) patch.result;
        }
        return (List) super.getData();
    }
}
