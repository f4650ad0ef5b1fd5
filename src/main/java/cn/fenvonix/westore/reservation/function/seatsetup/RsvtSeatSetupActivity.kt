/*
 * Shows the seat setup screen, which start opens. initData applies the immersive title bar setup
 * and pads the bar's left text view, and initListener routes title bar item clicks to
 * handleTitleBarClick, which closes the screen for item 0. Each method first asks PatchProxy
 * whether the call is redirected and, if so, returns at once.
 */
package cn.fenvonix.westore.reservation.function.seatsetup

import android.content.Context
import android.content.Intent

import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivitySeatSetupBinding

import com.cyredex.retail.westore.base.utils.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 座位设置 Activity
 */
class RsvtSeatSetupActivity : BaseAppActivity<RsvtActivitySeatSetupBinding>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 跳转到座位设置页面
         * @param context 上下文
         */
        @JvmStatic
        @Suppress("SpellCheckingInspection")
        fun start(context: Context) {
            // Here the companion object is passed as target with the static flag false, while
            // handleTitleBarClick passes null and true.
            if(PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 4373, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                return;
            };
            context.startActivity(Intent(context, RsvtSeatSetupActivity::class.java))
        }

        /**
         * 处理标题栏点击回调
         * @param activity Activity 实例
         * @param i 点击 item
         */
        @Suppress("SpellCheckingInspection")
        private fun handleTitleBarClick(activity: RsvtSeatSetupActivity, i: Int) {
            if(PatchProxy.proxy(arrayOf(activity, i), null, changeQuickRedirect, true, 4371, arrayOf(RsvtSeatSetupActivity::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return;
            };
            // 点击项 0 时关闭页面
            if (i == 0) {
                // Any index other than 0 is ignored.
                activity.finish()
            }
        }
    }

    /**
     * 初始化标题栏
     */
    @Suppress("SpellCheckingInspection")
    override fun initData() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4369, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        };
        // Base setup runs before the title bar is configured; if viewBinding is null, the safe
        // calls skip both title bar steps.
        super.initData();
        immersive.titleView(viewBinding?.titleBar)
        // Sets 12dp of padding on the left and 80dp on the right, converted to pixels, with top
        // and bottom padding set to 0.
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12F), 0, DensityUtils.dp2px(80F), 0)
    }

    /**
     * 注册监听器
     */
    @Suppress("SpellCheckingInspection")
    override fun initListener() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4370, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        };
        super.initListener()
        // The clicked item index is passed on with this activity so the companion handler can
        // finish it.
        viewBinding?.titleBar?.setOnBarItemClickListener { handleTitleBarClick(this, it) }
    }
}
