/*
 * One order's full detail as a serializable bean. Text fields default to "" so views can bind them
 * directly, while the refund text, refund rules and traces stay null when absent.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean

import java.io.Serializable

class RsvtOrderDetailEntity : Serializable {
    var orderNo: String = ""
    var orderStatus = 0
    var orderStatusDesc: String = ""
    var orderStatusTips: String = ""
    var alreadyRefundDesc: String? = null
    var remainingPaymentTime = 0
    var shoppeName: String = ""
    var shoppeAddress: String = ""
    var shoppeLogo: String = ""
    var contactDetail: String = ""
    var contactPhone: String = ""
    var ambienceName: String = ""
    var dineTimeDesc: String = ""
    var positionInfoDesc: String = ""
    var orderAmountDesc: String = ""
    var orderAmount: String = ""
    var buyerRemark: String = ""
    var memberName: String = ""
    var memberPhone: String = ""
    var orderTime: String = ""
    var transactionNo: String = ""
    var payTime: String = ""
    var payName: String = ""
    var refundRulesArray: List<String>? = null
    /**
     * The list type RsvtOrderTrackDialog.setData takes; since setData needs a non-null list,
     * callers must pass an empty list in place of null.
     */
    var orderTraceList: List<OrderTrace>? = null

    /**
     * One step of the order's history.
     */
    class OrderTrace : Serializable {
        var traceDesc: String = ""
        var traceTime: String = ""
    }
}
