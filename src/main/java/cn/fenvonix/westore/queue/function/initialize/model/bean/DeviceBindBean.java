/*
 * Response bean for binding a device, a BaseEntity whose data is a DeviceBindResponseEntity. Its
 * getCode and getData first ask the Robust PatchProxy whether a patch answers the call. When no
 * patch answers, they fall back to the BaseEntity values.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @des 绑定设备返回
 */
public class DeviceBindBean extends BaseEntity<DeviceBindResponseEntity> {
    /**
     * Static, so one value serves every instance; both overrides pass it to PatchProxy to decide
     * whether a patch answers in place of the base code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getCode() {
        // The fixed number and the empty argument and type arrays identify this call to the proxy;
        // a patched result arrives boxed and is unboxed below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2055, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return super.getCode();
    }

    @Override
    public DeviceBindResponseEntity getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054, new Class[0], DeviceBindResponseEntity.class);
        if (proxy.isSupported) {
            return (DeviceBindResponseEntity) proxy.result;
        }
        return super.getData();
    }
}
