/*
 * Shows the three setup screens as tabs over a ViewPager2. initData builds the three fragments
 * with matching titles, turns off swiping, and attaches an adapter that serves pages from
 * fragmentList. It also keeps all pages alive, links the tab layout through TabLayoutMediator, and
 * marks tab 0 as selected. The selected look works by swapping the tab's custom view. select
 * inflates the selected-tab layout with the tab's title when no custom view is set, and the
 * unselect listener clears it again. As a result, only the current tab carries the custom view.
 */
package cn.fenvonix.westore.reservation.function.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentMyHBinding
import cn.fenvonix.westore.reservation.function.atmosphere.RsvtAtmosphereFragment
import cn.fenvonix.westore.reservation.function.seatsetup.RsvtSeatSetupFragment
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableManageFragment
import com.google.android.material.tabs.TabLayout
import com.cyredex.retail.westore.base.utils.TabLayoutMediator

class RsvtMyFragmentH : BaseAppFragment<RsvtFragmentMyHBinding>() {

    /**
     * Cleared and refilled in initData, so repeated calls do not stack duplicate pages. The
     * adapter reads this list by position.
     */
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    override fun initData() {
        super.initData()
        fragmentList.clear()
        fragmentList.add(RsvtTableManageFragment.newInstance())
        fragmentList.add(RsvtSeatSetupFragment.newInstance())
        fragmentList.add(RsvtAtmosphereFragment.newInstance())
        // One title per fragment, in the same order as fragmentList.
        val titleList = listOf("桌位管理", "订座设置", "氛围设置")
        // Users cannot swipe between pages, so pages change only through tab selection or by
        // setting currentItem.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.viewPager.adapter = createAdapter()
        // A limit of 3 covers all three pages, so none of them is destroyed while switching tabs.
        viewBinding?.viewPager?.offscreenPageLimit = 3
        // The position indexes titleList, so titleList must be the same size as fragmentList.
        val tabConfig = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = titleList[position]
        }
        TabLayoutMediator(viewBinding.tlSetupTab, viewBinding.viewPager, tabConfig).attach(false)
        // Applies the selected look to the first tab directly, then shows page 0 to match it.
        select(viewBinding.tlSetupTab.getTabAt(0))
        viewBinding.viewPager.currentItem = 0
    }

    override fun initListener() {
        super.initListener()
        // Unselect clears the custom view and select or reselect inflates it, so only one tab
        // holds a custom view at a time.
        viewBinding.tlSetupTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                select(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // With no custom view, the tab falls back to its plain text appearance.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                select(tab)
            }
        })
        viewBinding?.viewPager?.registerOnPageChangeCallback(PageChangeListener())
    }

    fun select(tab: TabLayout.Tab?) {
        // Inflates only when the tab has no custom view yet, so a reselect or a second call keeps
        // the existing view.
        if (tab?.customView == null && tab != null) {
            tab.customView = getSelectTabView(tab.text)
        }
    }

    /**
     * Inflated with a null parent, and copies the tab's current text into tv_select_tab.
     */
    private fun getSelectTabView(tabTitle: CharSequence?) =
        LayoutInflater.from(mContext).inflate(R2.LayoutIds.rsvt_view_tablayout_select_tab, null)
            .apply {
                findViewById<TextView>(R2.ViewIds.tv_select_tab).text = tabTitle
            }

    /**
     * createFragment returns the instances held in fragmentList rather than building new ones, and
     * the item count follows the list size of three.
     */
    private fun createAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragmentList[position]
            override fun getItemCount(): Int = fragmentList.size
        }
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RsvtMyFragmentH::class.java))
        }
    }
}
