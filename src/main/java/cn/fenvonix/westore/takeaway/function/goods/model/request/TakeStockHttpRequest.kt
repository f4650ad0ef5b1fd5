/*
 * Builds the takeaway sku-info read request. It pairs the endpoint path with TakeStockResponseBean
 * as the response type. The nested Param carries an optional product code, and this class needs a
 * non-null callback.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockResponseBean

import java.io.Serializable

/**
 * 外卖 sku-info 查询 API
 *
 */
class TakeStockHttpRequest(
    callback: AppHttpCallback<TakeStockHttpRequest, TakeStockResponseBean>
) : BaseAppRequest<TakeStockResponseBean>(callback) {

    override fun getApiPath(): String {
        return "/product/detail/sku-info"
    }

    override fun getClazz(): Class<TakeStockResponseBean> {
        return TakeStockResponseBean::class.java
    }

    /**
     * The product code is nullable and has a default when it is omitted, so callers may also pass
     * null explicitly.
     */
    class Param(productCode: String? = "") : Serializable {
        var productCode: String? = productCode
    }
}
