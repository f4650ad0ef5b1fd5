/*
 * Shows the detail of one order. The companion start method puts the order number in the "orderNo"
 * extra, and initData hands it to the RsvtOrderDetailFragment already placed in the layout, whose
 * http call loads the order. Item 0 of the title bar closes the screen.
 */
package cn.fenvonix.westore.reservation.function.order

import android.content.Context
import android.content.Intent
import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityOrderDetailBinding
import com.cyredex.retail.westore.base.utils.DensityUtils

class RsvtOrderDetailActivity : BaseAppActivity<RsvtActivityOrderDetailBinding>() {

    private lateinit var orderNo : String//订单编号

    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        // If the extra is missing, an empty string is still passed to the fragment's http call.
        orderNo = intent.getStringExtra("orderNo") ?: ""
        // 设置顶部导航状态栏颜色，沉浸状态栏
        val statusBarHelper = immersive
        // 状态栏，头部视图添加边距
        statusBarHelper.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)

        // This is a non-null cast, so it throws if the layout has no fragment under
        // fm_order_detail.
        val orderDetailFragment = supportFragmentManager.findFragmentById(R2.ViewIds.fm_order_detail) as RsvtOrderDetailFragment
        orderDetailFragment.http(orderNo)

    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener {
            if (it == 0) {
                finish()
            }
        }
    }

    companion object {

        /**
         * 打开订单详情界面
         * @param orderNo 订单号
         */
        @JvmStatic
        fun start(context: Context, orderNo: String) {

            val intent = Intent(context, RsvtOrderDetailActivity::class.java)
            // NEW_TASK lets this start from a context that is not an Activity. CLEAR_TOP closes
            // any activities stacked above an existing instance of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }

    }

}
