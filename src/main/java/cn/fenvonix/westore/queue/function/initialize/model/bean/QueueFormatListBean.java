/*
 * Response bean for the queue number-format list, whose data is a List of DataEntity. Each
 * DataEntity holds an int format code, a description and a selection flag. It implements
 * QueueFormatBean, which the prefix list's entries also implement, so one caller can show both
 * kinds through getCode, getName, isSelect and setSelect. Both list accessors check the Robust
 * PatchProxy before using the BaseEntity behaviour.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class QueueFormatListBean extends BaseEntity<List<QueueFormatListBean.DataEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only constructor takes the code and the description, so isSelect starts false until
     * setSelect is called.
     */
    public static class DataEntity implements Serializable, QueueFormatBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int formatCode;
        private String formatDesc;
        private boolean isSelect;

        public DataEntity(int formatCode, String formatDesc) {
            this.formatCode = formatCode;
            this.formatDesc = formatDesc;
        }

        @Override
        public String getCode() {
            // When a patch answers, its String is returned as is and the int-to-text step below is
            // skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2058, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Turns the int code into text by string concatenation, so formatCode 3 gives "3" and
            // -1 gives "-1"; this result is never null, unlike the prefix entries' getCode.
            return "" + getFormatCode();
        }

        public int getFormatCode() {
            return this.formatCode;
        }

        public String getFormatDesc() {
            return this.formatDesc;
        }

        @Override
        public String getName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2059, new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Returns formatDesc unchanged, so this is null when no description was given.
            return getFormatDesc();
        }

        @Override
        public boolean isSelect() {
            // Selection state lives only in this object and is not sent by any request in these
            // files.
            return this.isSelect;
        }

        public void setFormatCode(int formatCode) {
            this.formatCode = formatCode;
        }

        public void setFormatDesc(String formatDesc) {
            this.formatDesc = formatDesc;
        }

        @Override
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    @Override
    public List<DataEntity> getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2056, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The raw List cast passes the stored value through unchecked; a null data value comes
        // back as null.
        return (List) super.getData();
    }

    @Override
    public void setData(List<DataEntity> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2057, new Class[]{List.class}, Void.TYPE);
        // A patch that answers replaces the store completely, so super.setData runs only when none
        // does.
        if (!proxy.isSupported) {
            super.setData(list);
        }
    }
}
