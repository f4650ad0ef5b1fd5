/*
 * Response wrapper with Boolean data whose getCode always returns 200, whatever code the base
 * entity holds.
 */
package cn.fenvonix.westore.queue.function.setup.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

public class QueueDataBean extends BaseEntity<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.cyredex.retail.westore.base.http.BaseEntity
    public int getCode() {
        return 200;
    }
}
