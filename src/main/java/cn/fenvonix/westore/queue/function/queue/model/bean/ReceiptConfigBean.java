/*
 * Response wrapper whose payload is a receipt configuration entity; getData returns the base
 * payload unless a Robust patch attached to this class supplies the result.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReceiptConfigBean extends BaseEntity<ReceiptConfigEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReceiptConfigEntity getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2203, new Class[0], ReceiptConfigEntity.class);
        // The patch result is cast directly, so a patch must produce a ReceiptConfigEntity or
        // null.
        if (patch.isSupported) {
            return (ReceiptConfigEntity) patch.result;
        }
        return super.getData();
    }
}
