/*
 * Supplies the limit-distance update path and parses its reply as SetMaxWaitResBean, the same
 * reply type the maximum-tables request uses. SetupQueueContract creates it with a null callback
 * and sets one with setCallback.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.SetMaxWaitResBean;

/**
 * Saves, body SetDistanceReqBean, the farthest a mini-program customer may take a number from.
 */
public class SetDistanceRequest extends BaseRequest<SetMaxWaitResBean> {

    public SetDistanceRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/setting/limit-distance/update";
    }

    @Override
    public Class<SetMaxWaitResBean> getClazz() {
        return SetMaxWaitResBean.class;
    }
}
