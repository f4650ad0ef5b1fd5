/*
 * Builds the request for the shop's pool settings. The constructor puts the store and shoppe codes
 * into a NumberPoolReqBean sent as JSON, and the answer is read as NumberPoolResBean.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.function.queue.model.bean.NumberPoolReqBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.NumberPoolResBean;

/**
 * The shop's number pool: its type (1 offline, 2 online), channel and distance limit.
 */
public class NumberPoolHttpRequest extends BaseRequest<NumberPoolResBean> {

    public NumberPoolHttpRequest(String storeCode, String shoppeCode, RequestCallback callback) {
        super(callback);
        NumberPoolReqBean param = new NumberPoolReqBean();
        param.setStoreCode(storeCode);
        param.setShoppeCode(shoppeCode);
        // The body is fixed at construction, so the codes cannot change afterwards.
        addJsonParam(param);
    }

    @Override
    public String getApiPath() {
        return "/setting/queue-pool/detail";
    }

    @Override
    public Class<NumberPoolResBean> getClazz() {
        return NumberPoolResBean.class;
    }
}
