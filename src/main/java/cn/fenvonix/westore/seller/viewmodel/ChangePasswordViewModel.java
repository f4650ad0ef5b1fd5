/*
 * Exposes the result of a password change as LiveData for the screen to observe.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.request.ChangePasswordRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Changes the logged-in account's password from the old one to the new one.
 */
public class ChangePasswordViewModel extends BaseViewModel {

    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpData(Context context, String password, String newPassword) {
        // Both passwords go to the request as typed; the response goes to postTo with data and
        // BaseEntity's constructor, so observers read it through getData.
        new ChangePasswordRequest(password, newPassword, postTo(data, BaseEntity::new)).start();
    }
}
