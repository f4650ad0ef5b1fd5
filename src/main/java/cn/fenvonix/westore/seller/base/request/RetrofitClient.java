/*
 * Keeps one Retrofit instance for the current base url and rebuilds it whenever a different url is
 * asked for, with Gson conversion and callbacks posted to the main looper.
 */
package cn.fenvonix.westore.seller.base.request;

import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.westore.seller.config.ServerConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the legacy screens, with Gson models. The default server is the configured one
 * (ServerConfig); answers come on the main thread; one instance is kept per base url.
 */
public class RetrofitClient {

    private static Retrofit sRetrofit;

    public static Retrofit getInstance() {
        return getInstance(ServerConfig.getServerUrl());
    }

    public static synchronized Retrofit getInstance(String baseUrl) {
        // Retrofit rejects a base url without a trailing slash, so one is added: a base ending in
        // api becomes api/.
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(url)) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return sRetrofit;
    }
}
