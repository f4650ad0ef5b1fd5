/*
 * Describes the refund-application call for an order: the base request takes its endpoint from
 * getApiPath and parses the reply as a BaseEntity from getClazz, while Param carries the order
 * number to send.
 */
package cn.fenvonix.westore.makecollections.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import com.cyredex.retail.westore.base.http.BaseEntity
import java.io.Serializable

/**
 * Description: 订单退款申请
 */
class McOrderRefundHttpRequest(callback: AppHttpCallback<McOrderRefundHttpRequest, BaseEntity<*>>?) :
    BaseAppRequest<BaseEntity<*>>(callback) {

    companion object {
        private const val CLASS_NAME = "/shoppe-cashier/refund-order"
        private const val METHOD_APPLY_REFUND = "/apply-refund"
        /**
         * Joins to /shoppe-cashier/refund-order/apply-refund, the path getApiPath returns.
         */
        private const val API_PATH = CLASS_NAME + METHOD_APPLY_REFUND
    }

    override fun getApiPath(): String {
        return API_PATH
    }

    override fun getClazz(): Class<BaseEntity<*>> {
        return BaseEntity::class.java
    }

    class Param(var orderNo: String) : Serializable

}
