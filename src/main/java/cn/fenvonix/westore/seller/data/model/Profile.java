/*
 * Holds a user's avatar, real name and gender as parsed by Gson, with gender kept as one of three
 * int codes. getGenderAsString turns the code into a display label, and the setters let a subclass
 * merge newer values in.
 */
package cn.fenvonix.westore.seller.data.model;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.google.gson.annotations.SerializedName;

public class Profile extends THBaseEntity {
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("realname")
    private String mRealName;
    @SerializedName("gender")
    private int mGender;

    /**
     * Expected values of the gender field; a missing key leaves mGender at 0, which equals
     * GENDER_UNKNOWN.
     */
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public String getAvatar() {
        return mAvatar;
    }

    public String getRealName() {
        return mRealName;
    }

    public int getGender() {
        return mGender;
    }

    /**
     * Any code other than 1 or 2, including negatives, falls through to the unknown label; for
     * example, 5 gives the same text as 0.
     */
    public String getGenderAsString() {
        String gender;
        switch (mGender) {
            case GENDER_MALE:
                gender = "男";
                break;
            case GENDER_FEMALE:
                gender = "女";
                break;
            case GENDER_UNKNOWN:
            default:
                gender = "未知";
        }

        return gender;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }
}
