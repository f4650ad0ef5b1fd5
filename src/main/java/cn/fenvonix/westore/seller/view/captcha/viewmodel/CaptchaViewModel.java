/*
 * Holds the latest captcha for observers and fetches a new one on request.
 */
package cn.fenvonix.westore.seller.view.captcha.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.seller.function.security.model.bean.CaptchaBean;
import cn.fenvonix.westore.seller.function.security.model.request.GetCaptchaRequest;

/**
 * Fetches a slider captcha (background, piece and token) for the CaptchaDialog.
 */
public class CaptchaViewModel extends BaseViewModel {

    private final MutableLiveData<CaptchaBean> captchaData = new MutableLiveData<>();

    public LiveData<CaptchaBean> getCaptchaData() {
        return captchaData;
    }

    public void httpGetCaptcha() {
        // Each call starts a new request; postTo gets the LiveData and the bean constructor, and
        // observers see the answer through getCaptchaData.
        new GetCaptchaRequest(postTo(captchaData, CaptchaBean::new)).start();
    }
}
