/*
 * Sends a ticket number and new password as one ResetPasswordRequest and hands the answer, a plain
 * BaseEntity, to observers of getData.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.request.ResetPasswordRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Sets a new password with the ticket number a checked SMS code gave.
 */
public class ResetPasswordViewModel extends BaseViewModel {

    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpData(Context context, String ticketNo, String newPassword) {
        // As with the SMS check, BaseViewModel.postTo builds the callback for data from the
        // BaseEntity constructor, and the request starts on every call.
        new ResetPasswordRequest(ticketNo, newPassword, postTo(data, BaseEntity::new)).start();
    }
}
