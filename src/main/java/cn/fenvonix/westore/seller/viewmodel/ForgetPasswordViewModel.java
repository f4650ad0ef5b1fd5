/*
 * Exposes the result of an SMS code request as LiveData for the screen to observe.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.request.SmsRequest;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Sends an SMS code to a mobile (type "0" its own account's mobile, "1" a new one) once the
 * captcha is solved: randStr is the captcha offset, ticket its token.
 */
public class ForgetPasswordViewModel extends BaseViewModel {

    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpData(Context context, String mobile, String sendSmsType, String randStr, String ticket) {
        // Argument order matters because all four are strings: SmsRequest takes mobile, type,
        // offset and token in that order. The response goes to postTo with data and BaseEntity's
        // constructor.
        new SmsRequest(mobile, sendSmsType, randStr, ticket, postTo(data, BaseEntity::new)).start();
    }
}
