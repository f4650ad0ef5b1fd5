/*
 * Sends the current and new password to the password update path, together with the account number
 * taken from App's user utilities. Only a BaseEntity is expected back.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class ChangePasswordRequest extends BaseRequest {

    public static class Param implements Serializable {
        private String accountNo;
        private String password;
        private String newPassword;

        public Param(String accountNo, String password, String newPassword) {
            this.accountNo = accountNo;
            this.password = password;
            this.newPassword = newPassword;
        }
    }

    public ChangePasswordRequest(String password, String newPassword, RequestCallback requestCallback) {
        super(requestCallback);
        // The account number is read once, when the request is built, so App.getInstance() and its
        // user utilities must already be set up. A null account number is passed on without a
        // check.
        addJsonParam(new ChangePasswordRequest.Param(App.getInstance().getUserUtils().getAccountNo(), password, newPassword));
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
        return "/queue-account/password/update";
    }
}
