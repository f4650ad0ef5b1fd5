/*
 * Request for one order's detail, serving both normal and refund orders. The type given at
 * construction picks the endpoint, getClazz names McOrderDetailResponseBean as the result type,
 * and the callback goes to BaseAppRequest.
 */
package cn.fenvonix.westore.makecollections.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.makecollections.function.order.model.OrderType
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderDetailResponseBean

import java.io.Serializable

/**
 * Description：[订单详情]
 */
class McOrderDetailHttpRequest(var type: Int,
                               callback: AppHttpCallback<McOrderDetailHttpRequest,McOrderDetailResponseBean>?) : BaseAppRequest<McOrderDetailResponseBean>(callback) {
    override fun getApiPath(): String {
        // Only OrderType.ORDER gets the order path, and every other type value falls to the
        // refund-order path.
        return if (type == OrderType.ORDER) {
            "/shoppe-cashier/order/detail"
        }else{
            "/shoppe-cashier/refund-order/detail"
        }
    }

    override fun getClazz(): Class<McOrderDetailResponseBean> {
        return McOrderDetailResponseBean::class.java
    }

    /**
     * Serializable holder for the number of the order to fetch.
     */
    class Param(var orderNo:String): Serializable
}
