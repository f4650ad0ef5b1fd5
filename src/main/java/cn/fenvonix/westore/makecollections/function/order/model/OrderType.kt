/*
 * OrderListFragment and its rows treat every value other than ORDER as the refund list.
 */
package cn.fenvonix.westore.makecollections.function.order.model

/**
 * Which list and detail endpoints a request uses: the paid order or its refund order. The values
 * are the status codes of the order tabs.
 */
object OrderType {
    const val ORDER = 0
    const val REFUND_ORDER = 1
}
