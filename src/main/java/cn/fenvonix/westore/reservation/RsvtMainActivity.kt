/*
 * Hosts the reservation module's tabbed main screen, with a title bar and a bottom navigation view
 * bound to a NavController. initView binds the navigation view and assigns navController, which
 * initData then uses, so initView must run first. As the destination changes, onDestinationChanged
 * rewrites the title bar text. An order number passed in the intent opens that order's detail
 * screen after a delay. Leaving the screen clears the application-wide edited flag.
 */
package cn.fenvonix.westore.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityMainBinding
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListActivity
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailActivity
import cn.fenvonix.westore.reservation.utils.NavViewHelper
import com.cyredex.retail.westore.base.utils.DensityUtils

class RsvtMainActivity : BaseAppActivity<RsvtActivityMainBinding>(),
    NavController.OnDestinationChangedListener {

    private lateinit var navController: NavController

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, RsvtMainActivity::class.java)
            )
        }

        /**
         * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP drops activities
         * above an existing instance; the orderNo extra is read back in initData.
         */
        @JvmStatic
        fun start(context: Context, orderNo: String) {
            context.startActivity(
                Intent(context, RsvtMainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("orderNo", orderNo)
                }
            )
        }

        /**
         * Index 0 closes this screen and index 2 opens the news list; any other index is ignored.
         */
        private fun RsvtMainActivity.handleBarItemClick(index: Int) {
            when (index) {
                0 -> finish()
                2 -> RsvtNewsListActivity.start(this)
            }
        }

        private fun RsvtMainActivity.openOrderDetail(orderNo: String) {
            RsvtOrderDetailActivity.start(this, orderNo)
        }
    }

    override fun getContent(): Int = 0

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding?.titleBar)
        // Shift mode is turned off only when isHorizontalScreen is true.
        if (RsvtApplication.instance.isHorizontalScreen()) {
            NavViewHelper.disableShiftMode(viewBinding?.navView)
        }
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_rsvt_activity_main)
        NavigationUI.setupWithNavController(viewBinding.navView, navController)
    }

    override fun initData() {
        super.initData()
        if (!RsvtApplication.instance.isHorizontalScreen()) {
            // In portrait, the left title text gets 12dp of padding on its left and 80dp on its
            // right.
            viewBinding.titleBar.leftTextView.setPadding(
                DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0
            )
        }
        navController.addOnDestinationChangedListener(this)
        // A missing or empty extra opens nothing.
        intent.getStringExtra("orderNo")?.let {
            if (it.isNotEmpty()) {
                // 延迟 1.5s 后打开订单详情
                viewBinding.titleBar.postDelayed(Runnable {
                    openOrderDetail(it)
                }, 1500L)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener { handleBarItemClick(it) }
    }

    /**
     * Maps pos 0, 1 and 2 to the home, order and my destinations; pos 3 or more is ignored.
     */
    fun navigate(pos: Int) {
        val ids = intArrayOf(R.id.navigation_home, R.id.navigation_order, R.id.navigation_my)
        if (pos >= ids.size) {
            return
        }
        navController.navigate(ids[pos])
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Landscape puts the title in the center and portrait puts it on the left; the home tab shows
     * the shop name from the application, and every other destination shows its label.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (RsvtApplication.instance.isHorizontalScreen()) {
            if (destination.id == R.id.navigation_home) {
                viewBinding.titleBar.setCenterText(RsvtApplication.instance.shoppeName)
            } else {
                viewBinding.titleBar.setCenterText(destination.label.toString())
            }
        } else {
            if (destination.id == R.id.navigation_home) {
                viewBinding.titleBar.setLeftText(RsvtApplication.instance.shoppeName)
            } else {
                viewBinding.titleBar.setLeftText(destination.label.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁时重置为未编辑状态
        RsvtApplication.instance.isEdited = false
    }
}
