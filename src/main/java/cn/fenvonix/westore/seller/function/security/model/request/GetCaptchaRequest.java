/*
 * Asks the captcha get path for a new captcha with an empty parameter object, using CaptchaBean as
 * the response class, so the reply's data has the fields described there.
 */
package cn.fenvonix.westore.seller.function.security.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.seller.function.security.model.bean.CaptchaBean;

import java.io.Serializable;

public class GetCaptchaRequest extends BaseRequest {

    public static class Param implements Serializable {
        /**
         * The constructor is private, but the enclosing request can still call it; the object
         * carries no fields.
         */
        private Param() {
        }
    }

    public GetCaptchaRequest(RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new GetCaptchaRequest.Param());
    }

    @Override
    public Class getClazz() {
        return CaptchaBean.class;
    }


    @Override
    public String getApiPath() {
        return "/captcha/get";
    }
}
