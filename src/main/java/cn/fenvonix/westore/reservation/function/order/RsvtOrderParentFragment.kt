/*
 * A container fragment for the order screens that listens on the event bus only between onResume
 * and onPause. In landscape it answers event type 2002 by passing the event's extra, as an order
 * number, to the http call of the child RsvtOrderDetailFragment.
 */
package cn.fenvonix.westore.reservation.function.order

import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentOrderParentBinding
import cn.fenvonix.westore.reservation.global.RsvtPublicEventBus

/**
 * 订单fragment
 *
 */
class RsvtOrderParentFragment : BaseAppFragment<RsvtFragmentOrderParentBinding>() {

    override fun onResume() {
        super.onResume()
        setSupportEventBus(true)
    }

    override fun onPause() {
        super.onPause()
        setSupportEventBus(false)
    }

    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        if (event is RsvtPublicEventBus) {
            when (event.eventType) {
                2002 -> {
                    // 横屏时刷新订单详情
                    if (RsvtApplication.getInstance().isHorizontalScreen) {
                        // This is a nullable cast, so it gives null when the child manager holds
                        // no fragment under fm_order_detail, and the event is then dropped.
                        val orderDetailFragment = childFragmentManager.findFragmentById(R2.ViewIds.fm_order_detail) as RsvtOrderDetailFragment?
                        if (orderDetailFragment != null) {
                            // The extra must be the String order number, or this cast throws.
                            orderDetailFragment.http(event.extra as String)
                        }
                    }
                }
            }
        }
    }

}
