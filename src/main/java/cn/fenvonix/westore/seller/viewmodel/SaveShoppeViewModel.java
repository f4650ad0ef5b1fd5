/*
 * Saves shop settings with one SaveShoppeRequest per httpData call and reports each outcome
 * through a single LiveData. It extends plain ViewModel and writes its own callback, so that a
 * success can also update the app-wide shop held by App before observers hear of it.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.request.SaveShoppeRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Saves the shop to /shoppe/save. The saved shop the server sends back becomes the app's shop
 * details; a failed request posts an answer that is not successful and carries the error's message.
 */
public class SaveShoppeViewModel extends ViewModel {

    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpData(Context context, SaveShoppeRequest.SaveShoppeParam param) {
        new SaveShoppeRequest(param, new RequestCallback<SaveShoppeRequest, ShoppeDetailBean>() {
            @Override
            public void onResponse(SaveShoppeRequest request, HttpResponse<ShoppeDetailBean> response) {
                ShoppeDetailBean bean = response.getValue();
                // Only a successful answer that carries shop data replaces the app's shop. A
                // successful answer without data leaves App's copy as it was.
                if (bean.isSuccessful() && bean.getData() != null) {
                    App.setShoppeDetailBean(bean.getData());
                }
                // Posted after App is updated, so observers that react to it find App already
                // holding the saved shop.
                data.setValue(bean);
            }

            @Override
            public void onFailure(SaveShoppeRequest request, ErrorException error) {
                // Both outcomes go to the same data, so observers tell them apart only by the
                // entity they receive.
                BaseEntity bean = new BaseEntity();
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        }).start();
    }
}
