/*
 * Carries the full detail of one coupon code as Gson fills it from JSON: the code, redemption
 * time, phone, status, the business's name, phone and address, title, image, usage window, type,
 * amounts, scope and description. Status and timeout arrive as integers but are exposed only as
 * booleans, so callers never handle the raw codes.
 */
package cn.fenvonix.westore.seller.data.model;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.google.gson.annotations.SerializedName;

public class CouponDetails extends THBaseEntity {
    @SerializedName("cp_code")
    private String cpCode;


    @SerializedName("consume_time")
    private String consumeTime;

    private String phone;

    @SerializedName("cp_status")
    private int cpStatus;
    @SerializedName("corp_name")
    private String corpName;
    @SerializedName("corp_tel")
    private String corpTel;
    @SerializedName("corp_address")
    private String corpAddress;
    @SerializedName("cp_img")
    private String cpImg;
    @SerializedName("cp_title")
    private String cpTitle;
    /**
     * The getter keeps this spelling, getCpUsesStartTime, even though the JSON key is
     * cp_use_start_time.
     */
    @SerializedName("cp_use_start_time")
    private String cpUsesStartTime;
    @SerializedName("cp_use_end_time")
    private String cpUseEndTime;
    private int timeout;
    @SerializedName("cp_type")
    private String cpType;
    @SerializedName("amount_detail")
    private String amountDetail;
    private String amount;
    private int free_shipping_amount;
    @SerializedName("cp_use_scope")
    private String cpUseScope;
    @SerializedName("cp_description")
    private String cpDescription;

    public String getCpCode() {
        return cpCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    /**
     * Only a status of exactly 1 counts as used; 0, any other number, or a missing key (which
     * leaves the int at 0) reads as unused.
     */
    public boolean isUsed() {
        return cpStatus == 1;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCorpTel() {
        return corpTel;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public String getCpImg() {
        return cpImg;
    }

    public String getCpTitle() {
        return cpTitle;
    }

    public String getCpUsesStartTime() {
        return cpUsesStartTime;
    }

    public String getCpUseEndTime() {
        return cpUseEndTime;
    }

    /**
     * Same rule as isUsed: timeout must be exactly 1, and a missing key leaves 0, so the coupon
     * reads as not expired.
     */
    public boolean isExpire() {
        return timeout == 1;
    }

    public String getCpType() {
        return cpType;
    }

    public String getAmountDetail() {
        return amountDetail;
    }

    public String getAmount() {
        return amount;
    }

    public String getCpUseScope() {
        return cpUseScope;
    }

    public String getCpDescription() {
        return cpDescription;
    }
}
