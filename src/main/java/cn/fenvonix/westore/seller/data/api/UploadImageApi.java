/*
 * Posts a body the caller builds with OkHttp as it is, so the caller sets its content type;
 * answers with Assets.
 */
package cn.fenvonix.westore.seller.data.api;

import cn.fenvonix.westore.seller.data.model.Assets;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadImageApi {
    @POST("upload")
    Call<Assets> uploadImage(@Body RequestBody body);
}
