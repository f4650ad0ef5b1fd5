/*
 * Response entity whose data payload is a plain String; getData and setData pass through to
 * BaseEntity unless a patch hooked into changeQuickRedirect handles the call first.
 */
package cn.fenvonix.westore.takeaway.function.web.request;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonRespone extends BaseEntity<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getData() {
        // When a patch supports this call, its returned value replaces the inherited data.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getData();
    }

    @Override
    public void setData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(data);
    }
}
