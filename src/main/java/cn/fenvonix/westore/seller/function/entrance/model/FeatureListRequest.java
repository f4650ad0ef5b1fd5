/*
 * Builds the feature-list call: each instance posts an empty JSON Param body to
 * /queue-account/list-features, reports to the given callback, and names FeatureBean as its result
 * class.
 */
package cn.fenvonix.westore.seller.function.entrance.model;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class FeatureListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FeatureListRequest(RequestCallback callback) {
        super(callback);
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

    public static class Param implements Serializable {
        private Param() {}
    }
}
