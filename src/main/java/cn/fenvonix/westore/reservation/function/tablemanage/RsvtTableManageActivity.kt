/*
 * Shows the table-management screen. The companion start method launches it, initData fits the
 * title bar into the immersive layout, and initListener routes title-bar clicks to onBarItemClick,
 * which closes the screen. Every method first asks PatchProxy whether a patch handles the call,
 * and skips its own body when isSupported is true.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.content.Context
import android.content.Intent
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityTableManageBinding
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * des:桌位管理首页
 */
class RsvtTableManageActivity : BaseAppActivity<RsvtActivityTableManageBinding>() {

    /**
     * The companion start method and the instance methods all pass this as the redirect argument
     * to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 启动
         * @param context
         */
        @JvmStatic
        fun start(context: Context) {
            // When a patch handles start, that patch runs instead and no activity is launched
            // here.
            if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 4525, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            // The launch uses an explicit intent with no extras, so the screen needs no input
            // data.
            context.startActivity(Intent(context, RsvtTableManageActivity::class.java))
        }
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4521, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The base setup runs first, so the title bar is adjusted only after the base class has
        // initialised.
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        // Each side's dp value is converted to pixels: 12dp on the left and 80dp on the right,
        // with no vertical padding. The safe calls skip this when the binding or title bar is
        // null.
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
    }

    override fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4522, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener { position: Int -> onBarItemClick(position) }
    }

    /**
     * 事件点击
     * @param index
     */
    private fun onBarItemClick(index: Int) {
        // Unlike initData and initListener, this call passes the activity inside the argument
        // array, null as the receiver, and true as the static flag.
        if (PatchProxy.proxy(arrayOf<Any?>(this, index), null, changeQuickRedirect, true, 4523, arrayOf<Class<*>>(RsvtTableManageActivity::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Only position 0 does anything, and it finishes the activity; every other position is
        // ignored.
        when (index) {
            0 -> finish()
            else -> {}
        }
    }
}
