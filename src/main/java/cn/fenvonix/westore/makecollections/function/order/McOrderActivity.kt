/*
 * Shows the order screen and, in landscape, reloads its embedded detail fragment from public
 * event-bus messages. Event delivery is switched on in onResume and off in onPause, so events only
 * arrive while the screen is in the foreground. Type 7001 loads the event's order number as an
 * order and type 7002 loads it as a refund order.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.content.Context
import android.content.Intent

import cn.fenvonix.westore.makecollections.McApplication
import cn.fenvonix.westore.makecollections.R
import cn.fenvonix.westore.makecollections.base.BaseAppActivity
import cn.fenvonix.westore.makecollections.databinding.McActivityOrderBinding
import cn.fenvonix.westore.makecollections.function.order.model.OrderType
import cn.fenvonix.westore.makecollections.global.McPublicEventBus

import com.cyredex.retail.westore.base.utils.DensityUtils

class McOrderActivity : BaseAppActivity<McActivityOrderBinding>() {
    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener {
            // Bar item index 0 closes the screen and other indices are ignored.
            if (it == 0) finish()
        }
    }

    override fun initView() {
        super.initView()
        getImmersive().titleView(viewBinding?.titleBar)
        // Left padding is 12 dp and right padding is 80 dp, each converted to pixels for the
        // current density.
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f),0,DensityUtils.dp2px(80f),0)

    }

    override fun onPause() {
        super.onPause()
        setSupportEventBus(false)
    }

    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        if (event is McPublicEventBus) {
            // In landscape the detail pane is reloaded for the order number carried by the event
            if (event.eventType == 7001 && McApplication.getInstance().isHorizontalScreen()) {
                // The nullable cast leaves fragment null when the layout has no detail pane, so
                // the reload is skipped; extra must be a String or the cast throws.
                val fragment: McOrderDetailFragment? =
                    supportFragmentManager.findFragmentById(R.id.fm_order_detail) as McOrderDetailFragment?
                fragment?.http(OrderType.ORDER, event.extra as String)
            }
            if (event.eventType == 7002 && McApplication.getInstance().isHorizontalScreen()) {
                val fragment: McOrderDetailFragment? =
                    supportFragmentManager.findFragmentById(R.id.fm_order_detail) as McOrderDetailFragment?
                fragment?.http(OrderType.REFUND_ORDER, event.extra as String)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setSupportEventBus(true)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, McOrderActivity::class.java)
            // If this screen is already in the task, CLEAR_TOP closes the activities above it
            // rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
