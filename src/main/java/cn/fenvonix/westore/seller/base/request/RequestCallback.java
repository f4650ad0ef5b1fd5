/*
 * Extends Retrofit's Callback with onStart, which CallWrapper and PreRequestCallback call before
 * the request goes out.
 */
package cn.fenvonix.westore.seller.base.request;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A Retrofit callback that is also told when its request starts.
 */
public interface RequestCallback<T> extends Callback<T> {
    void onStart(Call<T> call);
}
