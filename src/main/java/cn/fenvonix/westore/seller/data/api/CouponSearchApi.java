/*
 * A Retrofit form POST carrying the user id, token, keyword and page; its answer uses the same
 * Coupons model as the plain list, so both parse the same way.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.Coupons;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The verified coupons whose code or title holds the keyword, one page at a time.
 */
public interface CouponSearchApi {
    @FormUrlEncoded
    @POST("seller/coupon/search")
    Call<Coupons> search(@Field("user_id") String userId, @Field("access_token") String token,
                         @Field("keyword") String keyword, @Field("page") int page);
}
