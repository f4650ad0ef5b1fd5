/*
 * Request for one page of orders or refund orders between two times. The type field chooses the
 * list endpoint, getClazz names McOrderListResponseBean, and Param carries the start, end and page
 * number.
 */
package cn.fenvonix.westore.makecollections.function.order.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.makecollections.function.order.model.OrderType
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderListResponseBean

import java.io.Serializable

/**
 * Description：[订单列表]
 */
class McOrderListHttpRequest(var type :Int, callback: AppHttpCallback<McOrderListHttpRequest, McOrderListResponseBean>?) : BaseAppRequest<McOrderListResponseBean>(callback) {
    override fun getApiPath(): String {
        // Any type other than OrderType.ORDER, unknown values included, selects the refund-order
        // list.
        return if (type == OrderType.ORDER) {
            "/shoppe-cashier/order/list"
        }else{
            "/shoppe-cashier/refund-order/list"
        }
    }

    override fun getClazz(): Class<McOrderListResponseBean> {
        return McOrderListResponseBean::class.java
    }

    class Param(var startTime: String, var endTime: String, var pageNum:Int) : Serializable {
        /**
         * This is not a constructor argument, so it stays 10 unless it is reassigned after
         * construction.
         */
        var pageSize = 10
    }
}
