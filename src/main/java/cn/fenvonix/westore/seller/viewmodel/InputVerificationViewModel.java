/*
 * Sends a mobile number and SMS code as one InputVerificationRequest and exposes the answer
 * through a LiveData that screens observe. Each httpData call starts a new request, and all of
 * them post to the same data.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.bean.InputVerificationBean;
import cn.fenvonix.westore.seller.request.InputVerificationRequest;

/**
 * Checks the SMS code sent to a mobile; a right code answers with the account and a ticket number.
 */
public class InputVerificationViewModel extends BaseViewModel {

    /**
     * Stays private and mutable so only this view model can write it; screens get the read-only
     * view from getData.
     */
    private final MutableLiveData<InputVerificationBean> data = new MutableLiveData<>();

    public LiveData<InputVerificationBean> getData() {
        return data;
    }

    public void httpData(Context context, String mobile, String smsCode) {
        // BaseViewModel.postTo builds the request's callback from data and the
        // InputVerificationBean constructor. The request starts at once.
        new InputVerificationRequest(mobile, smsCode, postTo(data, InputVerificationBean::new)).start();
    }
}
