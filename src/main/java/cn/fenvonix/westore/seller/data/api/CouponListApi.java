/*
 * A Retrofit form POST to a relative path, so it resolves under RetrofitClient's slash-ended base
 * url; the page number goes as a form field beside the user id and token.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.Coupons;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The coupons this user verified, one page at a time (pages count from 0).
 */
public interface CouponListApi {
    @FormUrlEncoded
    @POST("seller/coupon/list")
    Call<Coupons> listCoupons(@Field("user_id") String userId, @Field("access_token") String token,
                              @Field("page") int page);
}
