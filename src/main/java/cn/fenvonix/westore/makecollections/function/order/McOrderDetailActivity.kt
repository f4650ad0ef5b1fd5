/*
 * Opens a standalone screen for one order's details, passing the order number and type as intent
 * extras. initData reads those extras and at once asks the layout's detail fragment to load that
 * order, so the fragment must already be attached by then.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.content.Context
import android.content.Intent

import cn.fenvonix.westore.makecollections.R
import cn.fenvonix.westore.makecollections.base.BaseAppActivity
import cn.fenvonix.westore.makecollections.databinding.McActivityOrderDetailBinding

import com.cyredex.retail.westore.base.utils.DensityUtils

class McOrderDetailActivity : BaseAppActivity<McActivityOrderDetailBinding>() {
    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        // A missing order number becomes an empty string and a missing type becomes 0, and both go
        // to the fragment unchanged.
        orderNo = intent.getStringExtra("orderNo") ?: ""
        type = intent.getIntExtra("type", 0)
        getImmersive().titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f),0,DensityUtils.dp2px(80f),0)
        val fragment: McOrderDetailFragment =
            supportFragmentManager.findFragmentById(R.id.fm_order_detail) as McOrderDetailFragment
        fragment.http(type, orderNo)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener {
            if (it == 0) finish()
        }
    }

    private lateinit var orderNo: String

    private var type = 0

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, orderNo: String) {
            val intent = Intent(context, McOrderDetailActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
