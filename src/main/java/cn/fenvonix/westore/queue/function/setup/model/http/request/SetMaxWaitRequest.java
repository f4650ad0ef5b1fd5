/*
 * Supplies the max-wait-tables update path and the reply type to BaseRequest. SetupQueueContract
 * creates it with a null callback and sets the real one before starting it.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.SetMaxWaitResBean;

/**
 * Saves, body SetMaxWaitReqBean, the most tables that may wait.
 */
public class SetMaxWaitRequest extends BaseRequest<SetMaxWaitResBean> {

    public SetMaxWaitRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/setting/max-wait-tables/update";
    }

    @Override
    public Class<SetMaxWaitResBean> getClazz() {
        return SetMaxWaitResBean.class;
    }
}
