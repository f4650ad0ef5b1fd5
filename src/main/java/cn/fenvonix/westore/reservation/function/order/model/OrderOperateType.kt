/*
 * Names the three operation codes as compile-time constants.
 */
package cn.fenvonix.westore.reservation.function.order.model

/**
 * The type sent to /seat/order/operate.
 */
object OrderOperateType {
    const val ARRIVE = 1
    const val CANCEL = 2
    const val REVOKE = 3
}
