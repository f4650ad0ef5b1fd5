/*
 * Re-exports OrderStatus.WAIT_ARRIVE in this package as the same compile-time constant.
 */
package cn.fenvonix.westore.reservation.function.order

import cn.fenvonix.westore.reservation.function.order.model.OrderStatus

object RsvtOrderStatus {
    const val WAIT_ARRIVE = OrderStatus.WAIT_ARRIVE
}
