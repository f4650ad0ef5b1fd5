/*
 * Named status codes, with no constant here for 3 or 4. RsvtOrderViewHolder compares against
 * WAIT_ARRIVE.
 */
package cn.fenvonix.westore.reservation.function.order.model

/**
 * Order status codes of the order list and detail.
 */
object OrderStatus {
    const val WAIT_PAY = 1
    const val WAIT_ARRIVE = 2
    const val WAIT_VERIFY = 5
    const val REFUNDING = 6
    const val REFUNDED = 7
}
