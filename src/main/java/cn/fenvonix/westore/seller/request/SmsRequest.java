/*
 * Asks the SMS code send path to send a code to a mobile number, along with a send type string and
 * the captcha offset and token. Only a BaseEntity is expected back.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class SmsRequest extends BaseRequest {

    public static class Param implements Serializable {

        private String mobile;
        /**
         * The send type is free text, and nothing here checks which values the server accepts.
         */
        private String sendSmsType;
        private String captchaOffset;
        private String captchaToken;

        /**
         * Leaves both captcha fields null.
         */
        public Param(String mobile, String sendSmsType) {
            this.mobile = mobile;
            this.sendSmsType = sendSmsType;
        }

        public Param(String mobile, String sendSmsType, String captchaOffset, String captchaToken) {
            this.mobile = mobile;
            this.sendSmsType = sendSmsType;
            this.captchaOffset = captchaOffset;
            this.captchaToken = captchaToken;
        }
    }

    /**
     * Takes the captcha offset before the token, as LoginRequest does, so values from a
     * CaptchaBean go in as getOffset and then getToken.
     */
    public SmsRequest(String mobile, String sendSmsType, String captchaOffset, String captchaToken, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new SmsRequest.Param(mobile, sendSmsType, captchaOffset, captchaToken));
    }

    @Override
    public Class getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getServer() {
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/queue-account/sms-code/send";
    }
}
