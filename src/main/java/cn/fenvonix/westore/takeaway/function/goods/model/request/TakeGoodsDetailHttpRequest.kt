/*
 * Requests one product's detail by naming the detail endpoint and the response bean. The callback
 * is typed to this request class, so a handler gets the exact request together with the parsed
 * detail bean.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import java.io.Serializable

class TakeGoodsDetailHttpRequest(callback: AppHttpCallback<TakeGoodsDetailHttpRequest, TakeGoodsDetailResponseBean>) :
        BaseAppRequest<TakeGoodsDetailResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/product/detail"
    }

    override fun getClazz(): Class<TakeGoodsDetailResponseBean> {
        return TakeGoodsDetailResponseBean::class.java
    }

    /**
     * productCode is nullable and defaults to an empty string when the caller omits it.
     */
    class Param(var productCode: String? = "") : Serializable
}
