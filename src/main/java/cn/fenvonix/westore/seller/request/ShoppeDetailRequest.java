/*
 * Fetches one shoppe's details by shoppe code from the shoppe detail path and reads the reply as
 * ShoppeDetailBean.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;

public class ShoppeDetailRequest extends BaseRequest {
    public static class Param implements Serializable {

        private String shoppeCode;

        /**
         * The shoppe code is the only value sent. A null code is passed on without a check.
         */
        public Param(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }
    }

    public ShoppeDetailRequest(String shoppeCode, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new ShoppeDetailRequest.Param(shoppeCode));
    }

    @Override
    public Class getClazz() {
        return ShoppeDetailBean.class;
    }

    @Override
    public String getServer() {
        // The address is rebuilt on each getServer call, so a later change to ServerConfig's URL
        // applies to the next call.
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/shoppe/detail";
    }
}
