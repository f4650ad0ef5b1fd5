/*
 * Response wrapper whose payload is a single QR code entity; getData yields the base payload
 * unless a Robust patch supplies a replacement result.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 描述: 二维码bean
 */
public class QrCodeBean extends BaseEntity<QrCodeEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public QrCodeEntity getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2194, new Class[0], QrCodeEntity.class);
        // When a patch handles the call, its result is returned unchanged and may be null.
        if (patch.isSupported) {
            return (QrCodeEntity) patch.result;
        }
        return super.getData();
    }
}
