package cn.fenvonix.westore.queue.function.update;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;

/**
 * Asks the server for a newer version or a hot-fix patch of this build, body UpdateReqBean.
 */
public class UpdateRequest extends BaseRequest<UpdateResBean> {

    public UpdateRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public String getApiPath() {
        return "/app/version/check";
    }

    @Override
    public Class<UpdateResBean> getClazz() {
        return UpdateResBean.class;
    }
}
