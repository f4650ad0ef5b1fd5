/*
 * Describes the call that updates the take-number channel. getApiPath gives its server path and
 * getClazz gives the type the reply is parsed into, for BaseRequest to use. Callers here pass a
 * null callback and set one before starting.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.setup.model.http.bean.ChangeChannelResBean;

/**
 * Saves, body ChangeChannelReqBean, the shoppe's take-number channel.
 */
public class ChangeChannelRequest extends BaseRequest<ChangeChannelResBean> {

    public ChangeChannelRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/setting/queue-channel/update";
    }

    @Override
    public Class<ChangeChannelResBean> getClazz() {
        return ChangeChannelResBean.class;
    }
}
