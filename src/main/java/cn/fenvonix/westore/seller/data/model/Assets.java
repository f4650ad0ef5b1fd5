/*
 * Holds one asset record filled by Gson from JSON, mapping the assetsName, assetsPath and
 * assetsUrl keys to fields that callers can only read.
 */
package cn.fenvonix.westore.seller.data.model;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.google.gson.annotations.SerializedName;

public class Assets extends THBaseEntity {
    @SerializedName("assetsName")
    private String mAssetsName;

    @SerializedName("assetsPath")
    private String mAssetsPath;

    @SerializedName("assetsUrl")
    private String mAssetsUrl;

    public String getAssetsName() {
        return mAssetsName;
    }

    public String getAssetsPath() {
        return mAssetsPath;
    }

    public String getAssetsUrl() {
        return mAssetsUrl;
    }
}
