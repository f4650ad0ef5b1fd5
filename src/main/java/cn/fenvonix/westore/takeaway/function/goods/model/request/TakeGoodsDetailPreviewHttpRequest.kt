/*
 * Requests a product preview and types the reply with the same bean as the detail request, so one
 * handler can take either. Only the endpoint path differs.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsDetailResponseBean
import java.io.Serializable

class TakeGoodsDetailPreviewHttpRequest(callback: AppHttpCallback<TakeGoodsDetailPreviewHttpRequest, TakeGoodsDetailResponseBean>) :
        BaseAppRequest<TakeGoodsDetailResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/product/preview"
    }

    override fun getClazz(): Class<TakeGoodsDetailResponseBean> {
        return TakeGoodsDetailResponseBean::class.java
    }

    /**
     * Same shape as the detail request's Param: a nullable productCode that defaults to an empty
     * string.
     */
    class Param(var productCode: String? = "") : Serializable
}
