/*
 * Requests the shoppe category list with an empty parameter object and reads the reply as
 * CategoryListBean.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.seller.bean.CategoryListBean;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;

public class CategoryListRequest extends BaseRequest {
    public static class Param implements Serializable {
    }

    public CategoryListRequest(RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new Param());
    }

    @Override
    public Class getClazz() {
        return CategoryListBean.class;
    }

    @Override
    public String getServer() {
        // The address is the configured server URL with the path appended directly. A URL ending
        // in a slash would therefore produce a double slash before /category.
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/category/shoppe/list";
    }
}
