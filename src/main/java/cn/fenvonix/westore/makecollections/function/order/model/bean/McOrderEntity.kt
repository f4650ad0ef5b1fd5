/*
 * Plain serializable row with nullable fields; OrderListFragment's rows show the refund number,
 * time and amount for refund tabs and the order ones otherwise.
 */
package cn.fenvonix.westore.makecollections.function.order.model.bean

import java.io.Serializable

/**
 * One row of the order or refund-order list; orderNo is the original order's number in both.
 */
class McOrderEntity : Serializable {
    var orderNo: String? = null
    var refundOrderNo: String? = null
    var payTime: String? = null
    var refundTime: String? = null
    var realPayAmount: String? = null
    var refundCashAmount: String? = null
}
