/*
 * Sends a ticket number, a new mobile number and an SMS code to the mobile bind path. The host is
 * taken from ServerConfig, and only a BaseEntity is expected back.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class BindPhoneRequest extends BaseRequest {

    public static class Param implements Serializable {

        private String ticketNo;
        private String smsCode;
        private String newMobile;

        /**
         * Takes the new mobile before the SMS code, unlike the field order above. All three values
         * are Strings, so a caller that swaps them still compiles and sends wrong data.
         */
        public Param(String ticketNo, String newMobile, String smsCode) {
            this.ticketNo = ticketNo;
            this.smsCode = smsCode;
            this.newMobile = newMobile;
        }
    }

    public BindPhoneRequest(String ticketNo, String newMobile, String smsCode, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new BindPhoneRequest.Param(ticketNo, newMobile, smsCode));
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
        return "/queue-account/mobile/bind";
    }
}
