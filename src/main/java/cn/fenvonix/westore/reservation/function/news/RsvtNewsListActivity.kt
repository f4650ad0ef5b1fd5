/*
 * Shows a news list screen with a title bar and an order-detail pane, and acts as the list
 * fragment's item-click callback. Choosing an item makes the detail fragment at fm_order_detail
 * load that order by its number. start opens the screen from any Context, and the title bar's item
 * 0 closes it. Every method first checks changeQuickRedirect and returns early when a Robust patch
 * handles the call.
 */
package cn.fenvonix.westore.reservation.function.news

import android.content.Context
import android.content.Intent

import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityNewsListBinding
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailFragment

import com.cyredex.retail.westore.base.utils.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.JvmStatic

class RsvtNewsListActivity : BaseAppActivity<RsvtActivityNewsListBinding>(), RsvtNewsListFragment.OnItemClickCallBack {

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3984, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initData()
        getImmersive().titleView(viewBinding?.titleBar)
        viewBinding?.apply {
            // The left text gets 12dp start and 80dp end padding, converted to pixels for the
            // screen density; the safe calls skip this when the binding or leftTextView is null.
            titleBar.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
        }
    }

    override fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3985, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initListener()
        viewBinding?.apply {
            titleBar.setOnBarItemClickListener { i ->
                onBarItemClick(this@RsvtNewsListActivity, i)
            }
        }
    }

    /**
     * Called by RsvtNewsListFragment when an item is chosen; the layout must host an
     * RsvtOrderDetailFragment at fm_order_detail, which is then told to fetch the given order
     * number.
     */
    override fun onItemClick(orderNo: String, type: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(orderNo, type), this, changeQuickRedirect, false, 3986, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        (supportFragmentManager.findFragmentById(R.id.fm_order_detail) as RsvtOrderDetailFragment).http(orderNo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun onBarItemClick(resvtNewsListActivity: RsvtNewsListActivity, i: Int) {
            // Being static, it passes null as the target and true as the static flag so the patch
            // lookup matches it; only index 0 finishes the activity.
            if (PatchProxy.proxy(arrayOf<Any?>(resvtNewsListActivity, Integer.valueOf(i)), null, changeQuickRedirect, true, 3987, arrayOf<Class<*>>(RsvtNewsListActivity::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            if (i == 0) {
                resvtNewsListActivity.finish()
            }
        }

        @JvmStatic
        fun start(context: Context) {
            if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 3989, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            context.startActivity(Intent(context, RsvtNewsListActivity::class.java))
        }
    }
}
