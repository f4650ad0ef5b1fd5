/*
 * Fetches the shop's feature list with FeatureListRequest and exposes the latest result as
 * LiveData, so screens observe one value whether the request succeeded or failed.
 */
package cn.fenvonix.westore.seller.function.entrance.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;

/**
 * The features the shop is granted, from /queue-account/list-features. A failed request posts a
 * FeatureBean that is not successful and carries the error's message.
 */
public class FunctionEntranceViewModel extends ViewModel {

    private final MutableLiveData<FeatureBean> data = new MutableLiveData<>();

    public LiveData<FeatureBean> getData() {
        return data;
    }

    /**
     * Each call starts a new request; the last one to answer sets the value.
     */
    public void httpData() {
        new FeatureListRequest(new RequestCallback<FeatureListRequest, FeatureBean>() {
            @Override
            public void onResponse(FeatureListRequest request, HttpResponse<FeatureBean> response) {
                // setValue only works on the main thread, so the request's callbacks must arrive
                // there.
                data.setValue(response.getValue());
            }

            @Override
            public void onFailure(FeatureListRequest request, ErrorException error) {
                FeatureBean bean = new FeatureBean();
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        }).start();
    }
}
