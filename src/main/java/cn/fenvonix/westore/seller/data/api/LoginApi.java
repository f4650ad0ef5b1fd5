/*
 * A Retrofit form POST of the account name and password as the user and pwd fields, answered with
 * a User.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("seller/login")
    Call<User> login(@Field("user") String user, @Field("pwd") String pwd);
}
