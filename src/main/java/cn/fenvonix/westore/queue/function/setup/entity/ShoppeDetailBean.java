/*
 * Response wrapper whose payload type is ShoppeDetailEntity; both overrides first offer the call
 * to Robust's PatchProxy and fall back to the BaseEntity implementation when no patch handles it.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeDetailBean extends BaseEntity<ShoppeDetailEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2689, new Class[0],
                Integer.TYPE);
        // isSupported is false when no loaded patch handles this method, so the inherited code is
        // returned unchanged.
        if (!proxy.isSupported) {
            return super.getCode();
        }
        return ((Integer) proxy.result).intValue();
    }

    public ShoppeDetailEntity getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0],
                ShoppeDetailEntity.class);
        // Same fallback as getCode: without a patch, the inherited payload is returned.
        if (!proxy.isSupported) {
            return super.getData();
        }
        return (ShoppeDetailEntity) proxy.result;
    }
}
