/*
 * Builds a call to the captcha validate path that sends the captcha token and offset, together
 * with the account and password, in one JSON parameter object. The response class is the plain
 * BaseEntity, so no typed data is read back. getServer is not overridden here, so the base class
 * decides the address.
 */
package cn.fenvonix.westore.seller.function.security.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class CheckCaptchaRequest extends BaseRequest {


    public static class Param implements Serializable {
        String captchaToken;
        String captchaOffset;
        String account;
        String password;

        public Param(String captchaToken, String captchaOffset, String account, String password) {
            this.captchaToken = captchaToken;
            this.captchaOffset = captchaOffset;
            this.account = account;
            this.password = password;
        }
    }

    public CheckCaptchaRequest(String captchaToken, String captchaOffset, String account, String password, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new CheckCaptchaRequest.Param(captchaToken, captchaOffset, account, password));
    }

    @Override
    public Class getClazz() {
        return BaseEntity.class;
    }


    @Override
    public String getApiPath() {
        return "/captcha/validate";
    }
}
