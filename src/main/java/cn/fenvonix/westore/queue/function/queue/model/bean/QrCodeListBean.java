/*
 * Response wrapper holding a list of QR code entities, which getData returns from the base payload
 * unless a Robust patch answers the call first.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class QrCodeListBean extends BaseEntity<List<QrCodeEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<QrCodeEntity> getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2195, new Class[0], List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }
        // The raw cast only restates the list type the base class already returns; a null payload
        // passes through as null.
        return (List) super.getData();
    }
}
