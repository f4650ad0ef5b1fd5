/*
 * Hosts a settings screen made of four fragment pages in a ViewPager2, with a TabLayout providing
 * the labels. initView binds the layout and the title bar. initData fills fragmentList in a fixed
 * order and wires the adapter and tab titles to it by index. initListener keeps the selected tab's
 * custom view in step with the current selection. fragmentList is the shared state: the adapter
 * serves its entries directly, permission results go to the entry at the current page, and
 * activity results go to every entry. Nearly every method first asks the Robust PatchProxy whether
 * a patch attached through changeQuickRedirect handles the call, and returns early if it does.
 */
package cn.fenvonix.westore.seller.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.fenvonix.westore.seller.R
import cn.fenvonix.westore.seller.databinding.ActivitySettingNewBinding
import cn.fenvonix.westore.seller.function.base.BaseAppActivity
import cn.fenvonix.westore.seller.function.base.PermissionAwareFragment
import com.google.android.material.tabs.TabLayout
import com.cyredex.retail.westore.base.utils.TabLayoutMediator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

class SettingActivityNew : BaseAppActivity() {

    /**
     * This is assigned only in initView. Because it is lateinit, any use before initView runs
     * throws UninitializedPropertyAccessException, so initData and initListener rely on initView
     * having run first.
     */
    private lateinit var viewBinding: ActivitySettingNewBinding

    /**
     * Holds the pages in display order, and each index is both the ViewPager2 position and the tab
     * position, so it must stay aligned with titleList in initData. The adapter hands out these
     * same instances instead of creating new ones.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * Gives a tab the highlighted custom view built from its own text, but only when it has none
     * yet. Since onTabUnselected clears the view, normally only the selected tab carries one, and
     * a reselect leaves the existing view as it is.
     */
    fun select(tab: TabLayout.Tab?) {
        // Shared pattern: PatchProxy.proxy receives the arguments, this object, the redirect
        // field, a static flag and the parameter and return types. When isSupported is true a
        // patch has handled the call and the original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 5746, arrayOf<Class<*>>(
                TabLayout.Tab::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        if (tab?.customView == null && tab != null) {
            // 设置选中的样式
            tab.customView = getSelectTabView(tab.text)
        }
    }

    /**
     * Inflates a fresh selected-tab layout with no parent so it can be attached to a tab, then
     * copies the given text into its tv_select_tab label. A null text leaves the label empty.
     */
    private fun getSelectTabView(text: CharSequence?): View {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(text),
            this,
            changeQuickRedirect,
            false,
            5747,
            arrayOf<Class<*>>(CharSequence::class.java),
            View::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View
        }
        val view =
            LayoutInflater.from(this).inflate(R.layout.rsvt_view_tablayout_select_tab, null)
        val tvSelectTab =
            view.findViewById<TextView>(R.id.tv_select_tab)
        tvSelectTab.text = text
        return view
    }

    /**
     * Forwards granted permissions only to the page currently on screen. The cast requires the
     * fragment at that position to be a PermissionAwareFragment.
     */
    override fun requestAllPermissionsSuccess(list: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 5749, arrayOf<Class<*>>(
                MutableList::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        super.requestAllPermissionsSuccess(list)
        (fragmentList[viewBinding.viewPager.currentItem] as PermissionAwareFragment).requestAllPermissionsSuccess(
            list
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(
                    requestCode, resultCode, data
                ), this, changeQuickRedirect, false, 5748, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Unlike permission results, activity results are passed to every page, whichever one
        // started the request.
        fragmentList.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The requested set is camera plus external storage read and write, returned to the base
     * class.
     */
    override fun getPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    override fun getContent(): Int {
        return R.layout.activity_setting_new
    }

    override fun initData() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 5743, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initData()
        // This order fixes each page's position: 0 device settings, 1 shop info, 2 version info, 3
        // privacy, matching titleList index for index.
        fragmentList.add(DeviceSettingFragment.newInstance())
        fragmentList.add(ShopInfoFragment.newInstance())
        fragmentList.add(VersionInfoFragment.newInstance()) // 版本信息页
        fragmentList.add(PrivacySettingFragment.newInstance()) // 隐私设置
        // 初始化ViewPager2
        val titleList = listOf("设备设置", "店铺信息",
                               "版本信息", "隐私设置"
        )
        // ✅ 不启用 ViewPager2 的手势/触控交互
        viewBinding.viewPager.isUserInputEnabled = false
        // With swiping disabled just above, pages change only through the tabs.
        viewBinding.viewPager.adapter = createAdapter()
        // With four pages, a limit of 3 keeps every other page alive whichever page is current.
        // For example, from page 0 pages 1 to 3 stay created, so their state survives tab
        // switches.
        viewBinding.viewPager.offscreenPageLimit = 3
        // TabLayout绑定
        TabLayoutMediator(viewBinding.tlSetupTab, viewBinding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                if (PatchProxy.proxy(
                        arrayOf<Any>(titleList, tab, position), null, changeQuickRedirect, true, 5751, arrayOf<Class<*>>(
                            MutableList::class.java, TabLayout.Tab::class.java, Int::class.javaPrimitiveType!!
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return@TabConfigurationStrategy
                }
                // The position comes from the adapter, 0 to 3 here, and indexes titleList. A
                // fragment added without a matching title would throw IndexOutOfBoundsException.
                tab.text = titleList[position]
            }).attach(false)
        // Gives the first tab its selected view explicitly rather than relying on a selection
        // callback.
        select(viewBinding.tlSetupTab.getTabAt(0))
        viewBinding.viewPager.setCurrentItem(0)
    }

    /**
     * The adapter serves fragmentList directly: createFragment returns the stored instance for a
     * position and getItemCount is the list's size. The list must therefore be filled before the
     * adapter is set, which initData does.
     */
    private fun createAdapter(): FragmentStateAdapter {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            5744,
            arrayOfNulls<Class<*>?>(0),
            FragmentStateAdapter::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as FragmentStateAdapter
        }
        return object : FragmentStateAdapter(this@SettingActivityNew) {
            override fun createFragment(position: Int): Fragment {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 5754, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                ), Fragment::class.java)
                // Returns the existing instance for the position rather than building a new
                // fragment.
                return if (patchProxyResult.isSupported) {
                    patchProxyResult.result as Fragment
                } else fragmentList[position]
            }

            override fun getItemCount(): Int {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOfNulls(0), this, changeQuickRedirect, false, 5755,
                    arrayOfNulls(0), Int::class.javaPrimitiveType!!
                )
                return if (patchProxyResult.isSupported) {
                    patchProxyResult.result as Int
                } else {
                    fragmentList.size
                }
            }
        }
    }

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 5742, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initView()
        // The content view's first child is the root inflated from getContent, so it is bound here
        // rather than inflated again.
        viewBinding = ActivitySettingNewBinding.bind((findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // 规避状态栏
        getImmersive()!!.titleView(viewBinding.titleBar)
        // Captures the activity for the click lambda, where this would otherwise refer to the
        // lambda's context in the patch call.
        val settingActivityNew = this
        viewBinding.titleBar.setOnBarItemClickListener { barPosition: Int ->
            if (PatchProxy.proxy(arrayOf<Any>(settingActivityNew, barPosition), null, changeQuickRedirect, true, 5750, arrayOf<Class<*>>(
                    SettingActivityNew::class.java, Int::class.javaPrimitiveType!!
                ), Void.TYPE).isSupported) {
                return@setOnBarItemClickListener
            }
            // 点击左侧返回项时关闭页面
            if (barPosition == 0) {
                settingActivityNew.finish()
            }
        }
    }

    override fun initListener() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 5745, arrayOfNulls<Class<*>?>(
                    0
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initListener()
        // select and the unselect handler work as a pair, building the highlighted view on
        // selection and removing it when the tab loses selection.
        viewBinding.tlSetupTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(tab), this,
                        changeQuickRedirect, false, 5756, arrayOf<Class<*>>(
                            TabLayout.Tab::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                select(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(tab), this,
                        changeQuickRedirect, false, 5757, arrayOf<Class<*>>(
                            TabLayout.Tab::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Dropping the custom view returns the tab to its default look and leaves select
                // free to build a new one next time.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(tab), this,
                        changeQuickRedirect, false, 5758, arrayOf<Class<*>>(
                            TabLayout.Tab::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // select does nothing if the tab already has its custom view, so a reselect
                // normally leaves the tab unchanged.
                select(tab)
            }
        })
        // This callback adds no page behaviour of its own beyond the patch hooks.
        viewBinding.viewPager.registerOnPageChangeCallback(PageChangeListener())
    }

    /**
     * Each override only passes through to the ViewPager2 defaults unless a patch takes the call.
     */
    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 5761, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                ), Void.TYPE).isSupported) {
                return
            }
            super.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(position, positionOffset, positionOffsetPixels),
                    this,
                    changeQuickRedirect,
                    false,
                    5759,
                    arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!,
                        Float::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 5760, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                ), Void.TYPE).isSupported) {
                return
            }
            super.onPageScrollStateChanged(state)
        }

        companion object {
            /**
             * A nested class has its own companion, so this redirect field is separate from the
             * activity's one.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Read by the PatchProxy calls of the activity, its adapter and its tab listener. It
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Opens this screen with an explicit intent that carries no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            // A local copy so the static proxy call reads the companion field.
            val changeQuickRedirect = SettingActivityNew.changeQuickRedirect
            if (PatchProxy.proxy(arrayOf<Any>(context), null, changeQuickRedirect, true, 5752, arrayOf<Class<*>>(
                    Context::class.java
                ), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, SettingActivityNew::class.java)
            context.startActivity(intent)
        }
    }
}
