/*
 * Builds a request with an empty JSON parameter object for the feature-list API path and gives
 * FeatureBean as its response class. The given callback is handed to the base request.
 */
package cn.fenvonix.westore.seller.function.businesshours.model;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.seller.function.entrance.model.FeatureBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BusinessHourListRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BusinessHourListRequest(RequestCallback callback) {
        super(callback);
        // The body comes from a Param with no fields, so it carries no values.
        addJsonParam(new Param());
    }

    @Override
    public Class getClazz() {
        return FeatureBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue-account/list-features";
    }

    /**
     * Param has no fields and a private constructor, so only this class can create it.
     */
    public static class Param implements Serializable {
        private Param() {}
    }

}
