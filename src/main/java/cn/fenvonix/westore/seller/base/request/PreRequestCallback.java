/*
 * Wraps a screen's Retrofit callback with the common request chores. onStart shows the loading
 * fragment; the end events hide it and may toast the failure's message. The wrapped callback hears
 * each event first, then each added RequestCallback in the order it was added. onStart reaches the
 * wrapped callback only when that callback is itself a RequestCallback.
 */
package cn.fenvonix.westore.seller.base.request;

import android.app.Activity;
import android.widget.Toast;

import cn.fenvonix.westore.seller.base.LoadingFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stands before a screen's callback: shows the loading layer while the request runs, toasts the
 * failure when asked to, then passes every event on to the callback and to the added callbacks.
 * Nothing is passed on once the activity is finishing.
 */
public class PreRequestCallback<T> implements RequestCallback<T> {

    private final Activity mActivity;
    private final Callback<T> mCallback;
    private final LoadingFragment mLoadingFragment;
    private final boolean mToastFailure;
    private final List<RequestCallback> mCallbacks = new ArrayList<>();

    public PreRequestCallback(Activity activity, Callback<T> callback, LoadingFragment loadingFragment) {
        this(activity, callback, loadingFragment, false);
    }

    public PreRequestCallback(Activity activity, Callback<T> callback, LoadingFragment loadingFragment,
                              boolean toastFailure) {
        mActivity = activity;
        mCallback = callback;
        mLoadingFragment = loadingFragment;
        mToastFailure = toastFailure;
    }

    /**
     * Added callbacks are never removed and hear onStart too, so one added after the request
     * started misses that onStart.
     */
    public void addCallback(RequestCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void onStart(Call<T> call) {
        if (mLoadingFragment != null) {
            mLoadingFragment.show();
        }
        if (mCallback instanceof RequestCallback) {
            ((RequestCallback<T>) mCallback).onStart(call);
        }
        for (RequestCallback c : mCallbacks) {
            c.onStart(call);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Once the activity is finishing, the loading layer is left as it is and no callback runs,
        // so screens need not check for a dead activity.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLoadingFragment != null) {
            mLoadingFragment.hide();
        }
        mCallback.onResponse(call, response);
        for (RequestCallback c : mCallbacks) {
            c.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (mLoadingFragment != null) {
            mLoadingFragment.hide();
        }
        if (mToastFailure) {
            // Shows the throwable's own message, before the screen's callback runs.
            Toast.makeText(mActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
        mCallback.onFailure(call, t);
        for (RequestCallback c : mCallbacks) {
            c.onFailure(call, t);
        }
    }
}
