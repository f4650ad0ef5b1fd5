/*
 * Shows the area screen of table management, with a title bar whose first item closes it. The base
 * activity calls initData and then initListener: the first makes the title bar immersive and pads
 * its left text, the second wires the bar's item clicks. Other screens open it through start. Each
 * method first asks the Robust PatchProxy whether a loaded patch handles the call, and returns
 * early if one does.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.content.Context
import android.content.Intent
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityAreaBinding
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RsvtAreaActivity : BaseAppActivity<RsvtActivityAreaBinding>() {
    override fun initData() {
        // When isSupported is true the patched code has already run, so the original body is
        // skipped.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                4435,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base setup runs first so the title bar adjustments below apply on top of it.
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        viewBinding?.run {
            // Padding is given in dp and converted for screen density: 12 dp left, 80 dp right,
            // none vertically.
            titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
        }
    }

    override fun initListener() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                4436,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initListener()
        viewBinding?.run {
            // Only index 0 is handled; clicks on any other bar item do nothing.
            titleBar?.setOnBarItemClickListener { index ->
                if (index == 0) {
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Holds the redirect that PatchProxy consults for the methods of this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmStatic
        fun start(context: Context) {
            if (PatchProxy.proxy(
                    arrayOf(context),
                    this,
                    changeQuickRedirect,
                    false,
                    4439,
                    arrayOf(Context::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // No intent flags are added, so the caller should pass an Activity context, since
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from other contexts.
            val intent = Intent(context, RsvtAreaActivity::class.java)
            context.startActivity(intent)
        }
    }
}
