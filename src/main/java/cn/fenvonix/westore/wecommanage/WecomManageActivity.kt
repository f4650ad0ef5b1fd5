/*
 * Shows the management screen, which only sets up its title bar and closes when the back item is
 * tapped. Other screens open it through the static start helper.
 */
package cn.fenvonix.westore.wecommanage

import android.content.Context
import android.content.Intent
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivityManageBinding

class WecomManageActivity : BaseAppActivity<WecomActivityManageBinding>() {

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        immersive.titleView(viewBinding?.titleBar)
          viewBinding?.titleBar?.setOnBarItemClickListener { position ->
              // item 0 is the back button
              if (position == 0) {
                  finish()
              }
          }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // This starts from any Context with no extras. No FLAG_ACTIVITY_NEW_TASK is set, so a
            // caller that is not an Activity would need one.
            val intent = Intent(context, WecomManageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
