/*
 * Holds one page of coupon codes parsed by Gson: the count, whether another page follows, and a
 * list of lighter coupon entries. Callers read hasNext to decide whether to request the next page
 * and walk getCoupons for the rows.
 */
package cn.fenvonix.westore.seller.data.model;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coupons extends THBaseEntity {
    @SerializedName("num")
    private Integer num;

    @SerializedName("has_next")
    private Integer hasNext;

    @SerializedName("cp_codes")
    private List<Coupon> coupons;

    /**
     * Unboxes the Integer, so it throws NullPointerException if the num key was absent and the
     * field stayed null.
     */
    public int getNum() {
        return num;
    }

    /**
     * A missing has_next counts as no further page; only the value 1 means another page exists.
     */
    public boolean hasNext() {
        return hasNext != null && hasNext == 1;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * One entry of the cp_codes list, with fewer fields than CouponDetails; isUsed applies the
     * same rule that status 1 means used.
     */
    public class Coupon {
        @SerializedName("cp_img")
        private String mImageUrl;

        @SerializedName("cp_title")
        private String mCouponName;

        @SerializedName("cp_code")
        private String mCouponCode;

        @SerializedName("consume_time")
        private String mCouponTime;

        @SerializedName("cp_status")
        private int mCouponState;

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getCouponName() {
            return mCouponName;
        }

        public String getCouponCode() {
            return mCouponCode;
        }

        public String getCouponTime() {
            return mCouponTime;
        }

        public int getCouponState() {
            return mCouponState;
        }

        public boolean isUsed() {
            return mCouponState == 1;
        }

        @Override
        public String toString() {
            return "Coupon{" +
                    "mImageUrl='" + mImageUrl + '\'' +
                    ", mCouponName='" + mCouponName + '\'' +
                    ", mCouponCode='" + mCouponCode + '\'' +
                    ", mCouponTime='" + mCouponTime + '\'' +
                    ", mCouponState='" + mCouponState + '\'' +
                    '}';
        }
    }
}
