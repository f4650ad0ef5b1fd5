/*
 * A Retrofit form POST that sends the user id, access token and a coupon code, and reads the
 * coupon's details into CouponDetails.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.CouponDetails;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CouponDetailsApi {
    @FormUrlEncoded
    @POST("seller/coupon/details")
    Call<CouponDetails> fetchCouponDetails(@Field("user_id") String userId,
                                           @Field("access_token") String token,
                                           @Field("cp_code") String code);
}
