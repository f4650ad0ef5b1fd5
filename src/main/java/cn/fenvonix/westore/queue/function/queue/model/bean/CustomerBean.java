/*
 * Wraps a customer lookup response. The base entity carries a Customer payload, and getData hands
 * it back unless a Robust hot patch supplies its own result for that call. Customer is a plain
 * Serializable holder of a name, a store code and an integer new-customer flag, filled through its
 * setters with no checks.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CustomerBean extends BaseEntity<CustomerBean.Customer> {
    /**
     * Robust hook shared by every instance; while no patch is attached, the proxy reports the call
     * as unsupported and the normal getData body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Customer getData() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2191, new Class[0], Customer.class);
        if (patch.isSupported) {
            return (Customer) patch.result;
        }
        return super.getData();
    }

    public static class Customer implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String customerName;
        /**
         * Kept as an int rather than a boolean; the shown code puts no limit on its values.
         */
        private int isNew;
        private String storeCode;

        public Customer() {
        }

        public String getCustomerName() {
            return this.customerName;
        }

        public int getIsNew() {
            return this.isNew;
        }

        public String getStoreCode() {
            return this.storeCode;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }
}
