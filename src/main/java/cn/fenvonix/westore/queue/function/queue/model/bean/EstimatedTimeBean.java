/*
 * Response wrapper whose payload is a list of estimate-time entities; getData returns the base
 * payload unless a Robust patch answers first.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.EstimateTimeEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/***
 * 描述: 返回的是list
 */
public class EstimatedTimeBean extends BaseEntity<List<EstimateTimeEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<EstimateTimeEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2192, new Class[0], List.class);
        if (patch.isSupported) {
            // A patch result is cast to List with no check of its element type, so a patch must
            // return EstimateTimeEntity elements or callers fail when they read them.
            return (List) patch.result;
        }
        return (List) super.getData();
    }
}
