/*
 * Holds a BaseEntity whose data is a DataEntity with two string fields, assetsPath and assetsUrl.
 * The getter and setter for that data first hand the call to the Robust PatchProxy and fall back
 * to BaseEntity only when no patch takes it.
 */
package cn.fenvonix.westore.reservation.function.upload;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RsvtUploadBean extends BaseEntity<RsvtUploadBean.DataEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DataEntity getData() {
        // If an installed patch handles this call, its result is returned and the value kept by
        // BaseEntity is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652, new Class[0],
                DataEntity.class);
        if (result.isSupported) {
            return (DataEntity) result.result;
        }
        return super.getData();
    }

    @Override
    public void setData(DataEntity data) {
        // When a patch takes the call, the argument is not passed to BaseEntity, so the stored
        // data stays as it was.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4653,
                new Class[]{DataEntity.class}, void.class).isSupported) {
            return;
        }
        super.setData(data);
    }

    public static class DataEntity implements Serializable {
        /**
         * assetsPath : string
         * assetsUrl : string
         */

        public static ChangeQuickRedirect changeQuickRedirect;
        private String assetsPath;
        private String assetsUrl;

        public String getAssetsPath() {
            return assetsPath;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String getAssetsUrl() {
            return assetsUrl;
        }

        public void setAssetsUrl(String assetsUrl) {
            this.assetsUrl = assetsUrl;
        }
    }
}
