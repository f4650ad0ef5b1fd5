/*
 * Plain serializable fields filled from a detail response; every text field may be null, and the
 * two flags stay 0 when the response omits them.
 */
package cn.fenvonix.westore.makecollections.function.order.model.bean

import java.io.Serializable

/**
 * Detail of an order or of its refund order.
 */
class McOrderDetailEntity : Serializable {
    var orderStatusDesc: String? = null
    var shoppeName: String? = null
    var shoppeCode: String? = null
    var createdAt: String? = null
    var customerRemark: String? = null
    var orderNo: String? = null
    var payTime: String? = null
    var refundOrderNo: String? = null
    var refundTime: String? = null
    var totalPayAmount: String? = null
    var totalGiveIntegral: String? = null
    var realPayAmount: String? = null
    var refundCashAmount: String? = null
    /** 1: a refund order exists and can be viewed. */
    var allowQueryReturn = 0
    /** 1: the order can still be refunded. */
    var allowReturn = 0
    /**
     * May be null as well as empty, so readers must handle both.
     */
    var paymentResponseList: List<PayItem>? = null

    /** One payment line: its name and value. */
    class PayItem : Serializable {
        var name: String? = null
        var value: String? = null
    }
}
