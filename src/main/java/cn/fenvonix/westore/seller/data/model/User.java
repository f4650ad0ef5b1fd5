/*
 * Extends the profile with the login session, the user id and access token read from JSON. isValid
 * reports a usable session only when both are non-empty, and setProfile merges a separately
 * fetched profile into this one.
 */
package cn.fenvonix.westore.seller.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User extends Profile {
    @SerializedName("access_token")
    private String mToken;

    @SerializedName("user_id")
    private String mUserId;

    public String getUserId() {
        return mUserId;
    }

    public String getAccessToken() {
        return mToken;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mToken);
    }

    /**
     * Copies only fields that carry a value, so an empty or null avatar or name and an unknown
     * gender keep the current values instead of wiping them.
     */
    public void setProfile(Profile profile) {
        if (!TextUtils.isEmpty(profile.getAvatar())) {
            setAvatar(profile.getAvatar());
        }

        if (!TextUtils.isEmpty(profile.getRealName())) {
            setRealName(profile.getRealName());
        }

        if (profile.getGender() != GENDER_UNKNOWN) {
            setGender(profile.getGender());
        }
    }
}
