/*
 * Response bean for an upload, whose data payload holds the stored asset path. The getData and
 * setData overrides only pass through to BaseEntity, narrowing the type to DataEntity.
 */
package cn.fenvonix.westore.seller.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/**
 * 上传 bean
 */

public class UploadBean extends BaseEntity<UploadBean.DataEntity> {

    public static class DataEntity implements Serializable {
        private String assetsPath;

        public String getAssetsPath() {
            return assetsPath;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }
    }

    @Override
    public DataEntity getData() {
        return super.getData();
    }

    @Override
    public void setData(DataEntity dataEntity) {
        super.setData(dataEntity);
    }
}
