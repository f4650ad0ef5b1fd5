/*
 * Screen with a title bar, launched from any Context through start. initData applies the immersive
 * style to the title bar and pads its left text, and initListener routes title bar clicks so that
 * item 0 closes the screen.
 */
package cn.fenvonix.westore.reservation.function.atmosphere

import android.content.Context
import android.content.Intent
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityAtmosphereBinding
import com.cyredex.retail.westore.base.utils.DensityUtils
import kotlin.jvm.JvmStatic

class RsvtAtmosphereSetupActivity : BaseAppActivity<RsvtActivityAtmosphereBinding?>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RsvtAtmosphereSetupActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        getImmersive().titleView(viewBinding?.titleBar)

        // Padding is 12dp on the left and 80dp on the right, converted to pixels.
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener { id -> onTitleBarClick(id) }
    }

    // Item 0 is the left (back) button of the title bar
    private fun onTitleBarClick(id: Int) {
        if (id == 0) {
            finish()
        }
    }
}
