/*
 * Calls the logout path on the configured server with an empty parameter object and expects only a
 * BaseEntity back, with no typed data.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class LogoutRequest extends BaseRequest {

    public static class Param implements Serializable {

    }

    /**
     * Takes only the callback. The empty Param still goes through addJsonParam, as the other
     * requests' parameters do.
     */
    public LogoutRequest(RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new Param());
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
        return "/queue-account/logout";
    }
}
