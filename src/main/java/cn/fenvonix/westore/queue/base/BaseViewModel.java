/*
 * Adapts request callbacks to LiveData, so a screen observes one stream holding either the
 * server's answer or an entity built to describe the failure.
 */
package cn.fenvonix.westore.queue.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.function.Supplier;

/**
 * Base of the queue module's view models.
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * A callback that publishes the server's answer in data; a request that fails publishes a new
     * answer with code -1 and the error's message.
     */
    protected <R, T extends BaseEntity<?>> RequestCallback<R, T> postTo(MutableLiveData<T> data, Supplier<T> failed) {
        return new RequestCallback<R, T>() {
            @Override
            public void onResponse(R request, HttpResponse<T> response) {
                // Published as received, whatever its business code; setValue needs the main
                // thread, which BaseRequest's delivery provides.
                data.setValue(response.getValue());
            }

            @Override
            public void onFailure(R request, ErrorException error) {
                // failed is called once per failure and its result is changed before being
                // published, so it has to return a fresh entity.
                T bean = failed.get();
                bean.setCode(-1);
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        };
    }
}
