/*
 * Sends a mobile number and an SMS code to the SMS code check path and reads the reply as
 * InputVerificationBean.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.bean.InputVerificationBean;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;

public class InputVerificationRequest extends BaseRequest {

    public static class Param implements Serializable {

        private String mobile;
        private String smsCode;

        public Param(String mobile, String smsCode) {
            this.mobile = mobile;
            this.smsCode = smsCode;
        }
    }

    /**
     * Both arguments go straight into the parameter object in the same order, mobile first and
     * then the code. Neither is checked here for null or format.
     */
    public InputVerificationRequest(String mobile, String smsCode, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new InputVerificationRequest.Param(mobile, smsCode));
    }

    @Override
    public Class getClazz() {
        return InputVerificationBean.class;
    }

    @Override
    public String getServer() {
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/queue-account/sms-code/check";
    }
}
