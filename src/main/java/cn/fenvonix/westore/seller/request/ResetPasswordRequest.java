/*
 * Sends a ticket number and a new password to the password rest path and expects only a BaseEntity
 * back.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class ResetPasswordRequest extends BaseRequest {

    public static class Param implements Serializable {

        private String ticketNo;
        private String newPassword;

        /**
         * Unlike ChangePasswordRequest, this sends no account number and no old password; the
         * ticket number is the only other value.
         */
        public Param(String ticketNo, String newPassword) {
            this.ticketNo = ticketNo;
            this.newPassword = newPassword;
        }
    }

    public ResetPasswordRequest(String ticketNo, String newPassword, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new ResetPasswordRequest.Param(ticketNo, newPassword));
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
        return "/queue-account/password/rest";
    }
}
