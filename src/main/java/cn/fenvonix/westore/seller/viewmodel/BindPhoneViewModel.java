/*
 * Exposes the outcome of a phone-binding request as LiveData for a screen to observe.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.request.BindPhoneRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Binds a new mobile with the ticket number of the checked current mobile and the code sent to
 * the new one.
 */
public class BindPhoneViewModel extends BaseViewModel {

    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpData(Context context, String ticketNo, String newMobile, String smsCode) {
        // All three values go to the request unchanged, and the response is handed to postTo
        // together with data and BaseEntity's constructor.
        new BindPhoneRequest(ticketNo, newMobile, smsCode, postTo(data, BaseEntity::new)).start();
    }
}
