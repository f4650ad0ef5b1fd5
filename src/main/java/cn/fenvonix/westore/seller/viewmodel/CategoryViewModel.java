/*
 * Loads the shop category list once per call and posts whatever comes back, whether a server
 * answer or a failure, to one LiveData.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.seller.bean.CategoryListBean;
import cn.fenvonix.westore.seller.request.CategoryListRequest;

/**
 * The shop categories from /category/shoppe/list; a failed request posts a bean that is not
 * successful and carries the error's message.
 */
public class CategoryViewModel extends ViewModel {

    private final MutableLiveData<CategoryListBean> data = new MutableLiveData<>();

    public LiveData<CategoryListBean> getData() {
        return data;
    }

    /**
     * Each call starts a separate request; if two are in flight, whichever returns last leaves its
     * value.
     */
    public void httpData(Context context) {
        new CategoryListRequest(new RequestCallback<CategoryListRequest, CategoryListBean>() {
            @Override
            public void onResponse(CategoryListRequest request, HttpResponse<CategoryListBean> response) {
                // The server's bean is posted unchanged, so an answer the server refused still
                // arrives, and observers must check its success flag.
                data.setValue(response.getValue());
            }

            @Override
            public void onFailure(CategoryListRequest request, ErrorException error) {
                // A new bean is built so observers still receive a value; only its message is set.
                CategoryListBean bean = new CategoryListBean();
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        }).start();
    }
}
