/*
 * A Retrofit form POST of a coupon code for this user, answered with a plain THBaseEntity, whose
 * message CallWrapper also reads on errors.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.thbase.model.entity.THBaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CouponVerifyApi {
    @FormUrlEncoded
    @POST("seller/coupon/verify")
    Call<THBaseEntity> verifyCoupon(@Field("user_id") String userId, @Field("access_token") String token,
                                    @Field("cp_code") String code);
}
