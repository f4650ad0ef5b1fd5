/*
 * Describes one entry of the feature list, with an integer code, a name, an icon URL, a sort order
 * and three integer status fields, exposed through plain getters and setters.
 */
package cn.fenvonix.westore.seller.function.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Serializable, which lets it sit inside the List held by FeatureBean.DataEntity, itself
 * Serializable.
 */
public class ItemBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int featuresCode;
    private int featuresInitStatus;
    private String featuresName;
    private int bindStatus;
    private int sort;
    private int status;
    private String iconUrl;

    /**
     * Only the name is set here, so every int field starts at 0 and iconUrl at null until its
     * setter runs.
     */
    public ItemBean(String featuresName) {
        this.featuresName = featuresName;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getFeaturesCode() {
        return featuresCode;
    }

    public int getFeaturesInitStatus() {
        return featuresInitStatus;
    }

    public String getFeaturesName() {
        return featuresName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setFeaturesCode(int featuresCode) {
        this.featuresCode = featuresCode;
    }

    public void setFeaturesInitStatus(int featuresInitStatus) {
        this.featuresInitStatus = featuresInitStatus;
    }

    public void setFeaturesName(String featuresName) {
        this.featuresName = featuresName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
