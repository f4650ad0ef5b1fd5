/*
 * Checks the current session at the session check path with an empty parameter object. It reads
 * the reply as QueueUserBean, the same response class LoginRequest uses.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.user.QueueUserBean;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;

public class CheckLoginRequest extends BaseRequest {

    public static class Param implements Serializable {
    }

    public CheckLoginRequest(RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new Param());
    }

    @Override
    public Class getClazz() {
        return QueueUserBean.class;
    }

    @Override
    public String getServer() {
        // Builds the address the same way as the other seller requests: the server URL followed by
        // the path below.
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/queue-account/session/check";
    }
}
