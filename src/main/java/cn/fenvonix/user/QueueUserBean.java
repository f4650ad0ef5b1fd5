/*
 * Response wrapper whose payload is a LoginEntity. Both overrides first ask PatchProxy whether a
 * patch handles the call; if the result is supported its value is cast and returned, otherwise the
 * BaseEntity value is returned unchanged.
 */
package cn.fenvonix.user;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueueUserBean extends BaseEntity<LoginEntity> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LoginEntity getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1207, new Class[0], LoginEntity.class);
        if (result.isSupported) {
            return (LoginEntity) result.result;
        }
        return super.getData();
    }

    @Override
    public int getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // The patched value arrives boxed, so it is unboxed to match the int return type.
            return ((Integer) result.result).intValue();
        }
        return super.getCode();
    }
}
