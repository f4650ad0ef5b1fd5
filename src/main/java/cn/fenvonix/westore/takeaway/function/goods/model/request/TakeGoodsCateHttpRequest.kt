/*
 * Requests the goods category list. It is a BaseAppRequest subclass that only names the endpoint
 * path and the response bean class, and the base class and callback handle the rest.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean
import java.io.Serializable

class TakeGoodsCateHttpRequest(callback: AppHttpCallback<TakeGoodsCateHttpRequest, TakeGoodsCateListResponseBean>) :
        BaseAppRequest<TakeGoodsCateListResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/product/category/list"
    }

    /**
     * The class returned here must match the BaseAppRequest type argument and the callback's bean
     * type, so change all three together.
     */
    override fun getClazz(): Class<TakeGoodsCateListResponseBean> {
        return TakeGoodsCateListResponseBean::class.java
    }
    /**
     * Declares no fields, so it holds no values for this request.
     */
    class Param : Serializable{

    }
}
