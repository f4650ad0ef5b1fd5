/*
 * Order search screen. On start it opens the keyboard and loads the embedded RsvtOrderListFragment
 * with mode -1, an empty keyword and ALL_ID. Each keyboard search action reloads that list in
 * MODE_SEARCH with the typed text. A clear icon appears only while the input holds text, and
 * tapping it empties both the input and the list. Like RsvtOrderParentFragment, it reloads an
 * RsvtOrderDetailFragment on event 2002 in landscape. It stays registered on the event bus from
 * initData until onDestroy.
 */
package cn.fenvonix.westore.reservation.function.order

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityOrderSearchBinding
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListActivity
import cn.fenvonix.westore.reservation.global.RsvtPublicEventBus
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * 搜索订单界面
 * Des：
 *      [订单搜索界面]
 */
class RsvtOrderSearchActivity : BaseAppActivity<RsvtActivityOrderSearchBinding>() {
    /**
     * Set in initData and reused by the search action and the clear button.
     */
    private var orderListFragment: RsvtOrderListFragment? = null
    override fun getContent(): Int {
        return 0
    }

    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        val statusBarHelper = immersive
        // 状态栏，头部视图添加边距
        statusBarHelper.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)

        // 自动弹出输入法
        viewBinding?.titleBar?.postDelayed({focusSearchInput()}, 100)
        // This is a non-null cast, so it throws if the layout has no fragment under fm_order_list.
        orderListFragment = supportFragmentManager.findFragmentById(R2.ViewIds.fm_order_list) as RsvtOrderListFragment

        // This first load runs before any keyword is typed, using mode -1 instead of MODE_SEARCH.
        orderListFragment?.updateOrderList(-1,"",RsvtOrderFragment.ALL_ID,"", "")
    }


    override fun initListener() {
        super.initListener()

        // 顶部bar点击
        viewBinding?.titleBar?.setOnBarItemClickListener  {
            // Item 0 closes the screen and item 2 opens the news list. Any other index is ignored.
            when(it) {
                0 -> {
                    finish()
                }

                2 -> {
                    // 跳转到消息列表界面
                    RsvtNewsListActivity.start(this)
                }
                else -> { }
            }
        }

        viewBinding?.etSearch?.setOnEditorActionListener {v, actionId, _ ->
            if (v == viewBinding?.etSearch && actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = viewBinding?.etSearch?.text.toString()
                // Only empty text is rejected. Text made of spaces is searched as typed.
                if (keyword.isEmpty()) {
                    IconToast.makeIconText(this@RsvtOrderSearchActivity, "请输入订单号或者手机号", 3).show()
                    return@setOnEditorActionListener true
                }

                // 收起键盘
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before the list refreshes, so the results are not
                // covered.
                inputMethodManager.hideSoftInputFromWindow(viewBinding!!.etSearch.windowToken, 0)

                // 搜索结果
                val orderListFragment = orderListFragment
                orderListFragment?.updateOrderList(RsvtOrderFragment.MODE_SEARCH,keyword,RsvtOrderFragment.ALL_ID,"", "")
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }
        viewBinding?.ivClear?.setOnClickListener {
            // Setting empty text also fires afterTextChanged, which hides this icon.
            viewBinding?.etSearch?.setText("")
            // This empties the list without running a new query.
            orderListFragment?.clearContent()
        }

        viewBinding?.etSearch?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // If s is null, the icon keeps its current visibility.
                if (s != null) {
                    if (s.isNotEmpty()) {
                        viewBinding?.ivClear?.visibility = View.VISIBLE
                    }else {
                        viewBinding?.ivClear?.visibility = View.GONE
                    }
                }
            }

        })
    }

    /**
     * 焦点放在输入框，弹出输入法
     */
    private fun focusSearchInput() {
        // This runs 100 ms after initData, posted on the title bar. Focus is requested first so
        // that showSoftInput targets the focused input.
        viewBinding!!.etSearch.requestFocus()

        // 弹出键盘
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(viewBinding!!.etSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This ends the event bus registration made in initData.
        setSupportEventBus(false)
    }

    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        if (event is RsvtPublicEventBus) {
            when (event.eventType) {
                2002 -> {
                    // 横屏时刷新订单详情
                    if (RsvtApplication.getInstance().isHorizontalScreen) {
                        // This is a nullable cast that gives null when this layout holds no
                        // fm_order_detail fragment, and the event is then ignored.
                        val orderDetailFragment = supportFragmentManager.findFragmentById(R2.ViewIds.fm_order_detail) as RsvtOrderDetailFragment?
                        if (orderDetailFragment != null) {
                            orderDetailFragment.http(event.extra as String)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Unlike RsvtOrderDetailActivity.start, this sends no extras or flags.
            context.startActivity(Intent(context, RsvtOrderSearchActivity::class.java))
        }
    }

}
