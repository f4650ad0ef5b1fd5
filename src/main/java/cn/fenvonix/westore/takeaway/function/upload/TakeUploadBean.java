/*
 * Typed response entity for an upload whose data payload holds the stored asset's path and URL. It
 * keeps BaseEntity's envelope and only narrows the generic data type to DataEntity. The getData
 * and setData overrides first ask the patch proxy whether an installed patch handles the call; if
 * none does, they delegate to BaseEntity unchanged.
 */
package cn.fenvonix.westore.takeaway.function.upload;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TakeUploadBean extends BaseEntity<TakeUploadBean.DataEntity> {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Payload of the upload result; both fields stay null until their setters are called.
     */
    public static class DataEntity implements Serializable {

        /**
         * Patch annotation
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String assetsPath;
        private String assetsUrl;

        public String getAssetsPath() {
            return assetsPath;
        }

        public String getAssetsUrl() {
            return assetsUrl;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public void setAssetsUrl(String assetsUrl) {
            this.assetsUrl = assetsUrl;
        }
    }

    @Override
    public TakeUploadBean.DataEntity getData() {
        // When a patch handles this method, its result is returned as is; otherwise the value
        // stored by BaseEntity is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], DataEntity.class);
        if (result.isSupported) {
            return (DataEntity) result.result;
        }
        return super.getData();
    }

    @Override
    public void setData(TakeUploadBean.DataEntity dataEntity) {
        if (PatchProxy.proxy(new Object[]{dataEntity}, this, changeQuickRedirect, false, 6741, new Class[]{DataEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(dataEntity);
    }
}
