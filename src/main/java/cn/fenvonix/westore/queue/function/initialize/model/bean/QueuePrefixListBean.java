/*
 * Response bean for the queue number-prefix list, whose data is a List of DataEntity. Each entry
 * holds a String prefix, its description and a selection flag, and it maps these to
 * QueueFormatBean's getCode and getName. That lets prefixes and number formats share one selection
 * interface. Every overridden method checks the Robust PatchProxy before running its own code.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class QueuePrefixListBean extends BaseEntity<List<QueuePrefixListBean.DataEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No constructor is declared, so the implicit no-argument one leaves prefix and prefixDesc
     * null and isSelect false until the setters run.
     */
    public static class DataEntity implements Serializable, QueueFormatBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String prefix;
        private String prefixDesc;
        private boolean isSelect;

        @Override
        public String getCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2066, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Unlike the format entries, the code here is the stored String itself, so it is null
            // when prefix was never set.
            return getPrefix();
        }

        @Override
        public String getName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2067, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Returns prefixDesc directly; null if unset.
            return getPrefixDesc();
        }

        public String getPrefix() {
            return this.prefix;
        }

        public String getPrefixDesc() {
            return this.prefixDesc;
        }

        @Override
        public boolean isSelect() {
            return this.isSelect;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setPrefixDesc(String prefixDesc) {
            this.prefixDesc = prefixDesc;
        }

        @Override
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    @Override
    public List<DataEntity> getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Passes BaseEntity's stored value through an unchecked List cast.
        return (List) super.getData();
    }

    @Override
    public void setData(List<DataEntity> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2065, new Class[]{List.class}, Void.TYPE);
        // Skipped whenever a patch takes over the call.
        if (!proxy.isSupported) {
            super.setData(list);
        }
    }
}
