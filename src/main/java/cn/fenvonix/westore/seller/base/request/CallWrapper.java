/*
 * Adapts a Retrofit Call so that a callback gets onStart before the request is queued, and only a
 * successful answer with a body reaches onResponse. Everything else arrives at onFailure as an
 * exception, and network failures pass through unchanged.
 */
package cn.fenvonix.westore.seller.base.request;

import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.westore.seller.exception.HttpResponseException;
import cn.fenvonix.westore.seller.exception.THResponseException;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a Retrofit call for the legacy screens: a RequestCallback hears onStart first; an answer
 * that is not 2xx or has no body becomes a failure, a THResponseException when the server says
 * why (a json message), else an HttpResponseException.
 */
public class CallWrapper<T> {

    private final Call<T> mCall;

    private CallWrapper(Call<T> call) {
        mCall = call;
    }

    public static <T> CallWrapper<T> wrap(Call<T> call) {
        return new CallWrapper<>(call);
    }

    public void enqueue(final Callback<T> callback) {
        // onStart runs synchronously on the calling thread, before the request is queued.
        if (callback instanceof RequestCallback) {
            ((RequestCallback<T>) callback).onStart(mCall);
        }
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx with no body, such as a 204, is also treated as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResponse(call, response);
                } else {
                    callback.onFailure(call, error(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    private static Exception error(Response<?> response) {
        try {
            // A null error body, an unreadable stream or text that is not json all throw here and
            // end in HttpResponseException; a parsed entity without a message does too.
            THBaseEntity entity = new Gson().fromJson(response.errorBody().string(), THBaseEntity.class);
            if (entity != null && entity.getMessage() != null) {
                return new THResponseException(entity);
            }
        } catch (Exception ignored) {
            // not a json message: the http status tells
        }
        return new HttpResponseException(response);
    }
}
