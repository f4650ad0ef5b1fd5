/*
 * Shows a four-tab screen in which a ViewPager2 holds four StaffListFragment pages, built with the
 * arguments 1, 4, 3 and 2, and a TabLayoutMediator titles each tab from a list of four labels with
 * the same index. initData must fill fragmentList before the adapter is created, because the
 * adapter reads that list for both the page count and the pages. The selected tab gets an inflated
 * custom view that carries its title, and a tab that loses selection drops it. The tip dialog is
 * created on the first tap and dismissed in onDestroy.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivityStaffBinding
import com.google.android.material.tabs.TabLayout
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.utils.TabLayoutMediator

/**
 * 员工列表页
 */
class WecomStaffListActivity : BaseAppActivity<WecomActivityStaffBinding>() {

    private var dialog: WecomStaffTipDialog? = null
    /**
     * The order must match mTabTitles, so pager position n shows fragmentList[n] under
     * mTabTitles[n].
     */
    private val fragmentList = ArrayList<Fragment>()

    override fun initData() {
        super.initData()

        immersive.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)

        fragmentList.apply {
            add(StaffListFragment.newInstance(1))
            add(StaffListFragment.newInstance(4))
            add(StaffListFragment.newInstance(3))
            add(StaffListFragment.newInstance(2))
        }

        val mTabTitles = listOf("外卖", "点餐", "排队", "订座")
        viewBinding.run {
            // 固定禁止滚动，手动切换
            viewPager.isUserInputEnabled = false
            viewPager.adapter = createAdapter()
            // With four pages, a limit of 3 on each side keeps every page created and retained.
            viewPager.offscreenPageLimit = 3

            TabLayoutMediator(
                tlSetupTab,
                viewPager
            ) { tab, position ->
                tab.text = mTabTitles[position]
            }.attach(false)
            // Gives the first tab its custom view directly, since select() skips any tab that
            // already has one.
            select(tlSetupTab.getTabAt(0))
            viewPager.setCurrentItem(0)
        }

    }

    override fun initListener() {
        super.initListener()

        viewBinding.run {
            titleBar.setOnBarItemClickListener { position ->
                if (position == 0) {
                    finish()
                }
            }

            llTip.setOnClickListener {
                if (dialog == null) {
                    dialog = WecomStaffTipDialog()
                }
                // Prevents showing the same dialog instance again while it is still open after
                // repeated taps.
                if (dialog?.isShow != true) {
                    dialog?.show(supportFragmentManager, 0)
                }
            }

            tlSetupTab.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    select(tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    select(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Clearing the view lets select() inflate a fresh one the next time this tab
                    // is chosen.
                    tab?.customView = null
                }

            })

            viewPager.registerOnPageChangeCallback(PageChangeListener())

        }
    }

    fun select(
        tab: TabLayout.Tab?,
    ) {
        // Acts only on a non-null tab with no custom view, so reselecting a tab that still has its
        // view does nothing.
        if (tab?.customView == null && tab != null) {
            tab.customView = getSelectTabView(tab.text)
        }
    }

    private fun getSelectTabView(tabTitle: CharSequence?): View {
        val view = LayoutInflater.from(this).inflate(R.layout.wecom_view_tablayout_select_tab, null)
        val textView: TextView = view.findViewById(R.id.tv_select_tab)!!
        textView.text = tabTitle
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.run {
            if (isShow) {
                dismiss()
            }
            // Clears the field so the destroyed activity no longer holds a reference to the
            // dialog.
            this@WecomStaffListActivity.dialog = null
        }
    }


    private fun createAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // The size and order of fragmentList define the pager's pages.
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return fragmentList.size
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens the screen without any extras.
            context.startActivity(Intent(context, WecomStaffListActivity::class.java))
        }
    }
}
