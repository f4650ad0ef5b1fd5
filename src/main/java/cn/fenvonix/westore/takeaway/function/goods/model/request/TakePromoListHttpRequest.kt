/*
 * Builds the takeaway promo query request. It gives the base request its endpoint path and its
 * response bean class, and nests a serializable Param that holds the product code. The callback
 * may be null and is passed to the base unchanged.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakePromoListResponseBean

import java.io.Serializable

/**
 * 外卖 promo 查询 API
 *
 */
class TakePromoListHttpRequest(
    callback: AppHttpCallback<TakePromoListHttpRequest, TakePromoListResponseBean>?
) : BaseAppRequest<TakePromoListResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/promo/query"
    }

    /**
     * The class token uses the same bean type as the callback's second type argument, so the two
     * stay in step.
     */
    override fun getClazz(): Class<TakePromoListResponseBean> {
        return TakePromoListResponseBean::class.java
    }

    class Param(productCode: String) : Serializable {
        var productCode: String = productCode
            set(value) {
                field = value
            }
    }
}
