/*
 * Logs in with an account number or mobile plus a password, optionally with the captcha offset and
 * token, and reads the reply as QueueUserBean. The constructor always uses the four-value Param,
 * so the captcha fields take whatever the caller passes, including null.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.user.QueueUserBean;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;

public class LoginRequest extends BaseRequest {

    public static class Param implements Serializable {

        private String accountNoOrMobile;

        private String password;

        private String captchaOffset;
        private String captchaToken;


        /**
         * Leaves captchaOffset and captchaToken null, for a login sent without captcha values.
         */
        public Param(String accountNoOrMobile, String password) {
            this.accountNoOrMobile = accountNoOrMobile;
            this.password = password;
        }

        /**
         * Takes the offset before the token. CheckCaptchaRequest and its Param take the token
         * before the offset.
         */
        public Param(String accountNoOrMobile, String password, String captchaOffset, String captchaToken) {
            this.accountNoOrMobile = accountNoOrMobile;
            this.password = password;
            this.captchaOffset = captchaOffset;
            this.captchaToken = captchaToken;
        }
    }

    public LoginRequest(String accountNoOrMobile, String password, String captchaOffset, String captchaToken, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new Param(accountNoOrMobile, password, captchaOffset, captchaToken));
    }

    @Override
    public Class getClazz() {
        return QueueUserBean.class;
    }

    @Override
    public String getServer() {
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/queue-account/login";
    }
}
