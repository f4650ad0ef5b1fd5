/*
 * A Retrofit form POST of one user's avatar, name and gender, answered with the Profile.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.Profile;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Empty fields are left as they are.
 */
public interface UpdateProfileApi {
    @FormUrlEncoded
    @POST("seller/profile/update")
    Call<Profile> update(@Field("user_id") String userId, @Field("access_token") String token,
                         @Field("avatar") String avatar, @Field("realname") String nickname,
                         @Field("gender") String gender);
}
