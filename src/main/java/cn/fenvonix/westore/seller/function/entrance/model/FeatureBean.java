/*
 * Holds the feature-list response as a BaseEntity whose data payload is a DataEntity carrying an
 * account number and a list of ItemBean features. The getData and setData overrides only add a
 * Robust patch hook before delegating to BaseEntity.
 */
package cn.fenvonix.westore.seller.function.entrance.model;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class FeatureBean extends BaseEntity<FeatureBean.DataEntity> {
    /**
     * While this is null, or no installed patch supports a method, PatchProxy reports unsupported
     * and the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DataEntity getData() {
        // When a Robust patch supports this method, its result replaces the inherited data;
        // otherwise BaseEntity's stored value is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5192, new Class[0],
                DataEntity.class);
        if (result.isSupported) {
            return (DataEntity) result.result;
        }
        return super.getData();
    }

    @Override
    public void setData(DataEntity data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5193,
                new Class[]{DataEntity.class}, void.class).isSupported) {
            return;
        }
        super.setData(data);
    }

    /**
     * featuresList has no default, so it stays null until setFeaturesList runs.
     */
    public static class DataEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String shoppeCode;
        private String accountNo;
        private List<ItemBean> featuresList;

        public String getAccountNo() {
            return accountNo;
        }

        public List<ItemBean> getFeaturesList() {
            return featuresList;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setFeaturesList(List<ItemBean> featuresList) {
            this.featuresList = featuresList;
        }

    }
}
