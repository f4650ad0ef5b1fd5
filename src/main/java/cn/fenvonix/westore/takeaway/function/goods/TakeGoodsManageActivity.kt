/*
 * Shows a store's takeaway goods in one of three modes (management, copy and keyword search), with
 * a category column, status tabs with counts, and a paged goods list. In the non-search modes each
 * resume fetches the category list, and its observer picks the selected category and then asks for
 * the counts and the first page. The query state is categoryId, marketFlag, productSearch and
 * pageNum. Each user action resets pageNum to 1 before it sends a request, and load-more moves it
 * forward. Row actions go to TakePromoViewModel and TakeGoodsOperateViewModel, whose observers
 * show dialogs or toasts and may refresh the list.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.base.BaseAppListActivity
import cn.fenvonix.westore.takeaway.base.ItemClickListener
import cn.fenvonix.westore.takeaway.databinding.TakeActivityGoodsManage2Binding
import cn.fenvonix.westore.takeaway.function.goods.dialog.TakeGoodsCreateChannelDialog
import cn.fenvonix.westore.takeaway.function.goods.dialog.TakePromoDialogFragment
import cn.fenvonix.westore.takeaway.function.goods.model.bean.GoodsTabEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsEntity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakePromoEntity
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakeGoodsListViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakeGoodsOperateViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.TakePromoViewModel
import cn.fenvonix.westore.takeaway.function.goods.viewholder.TakeGoodsItemViewHolder
import cn.fenvonix.westore.takeaway.function.goods.widget.GoodsGroupListView
import cn.fenvonix.westore.takeaway.function.web.TakeWebActivity
import cn.fenvonix.westore.takeaway.global.TakeUrls as TakeawayUrlConfig
import com.cyredex.retail.refresh.spannedgridlayoutmanager.SpaceItemDecorator
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The generic list base owns the RecyclerView, the refresh view and the status views; this
 * subclass supplies the item layout, the view holder and the requests that fill the list.
 */
class TakeGoodsManageActivity :
    BaseAppListActivity<TakeActivityGoodsManage2Binding, TakeGoodsEntity, TakeGoodsItemViewHolder>() {

    private lateinit var mGoodsViewModel: TakeGoodsListViewModel
    private lateinit var mOperateViewModel: TakeGoodsOperateViewModel
    private lateinit var mPromoViewModel: TakePromoViewModel
    /**
     * This is the status tab filter sent with category queries; 0 is the "全部" tab, and showTab
     * marks as checked the tab whose id equals this value.
     */
    private var marketFlag = 0
    private var mPromoDialogFragment: TakePromoDialogFragment? = null
    /**
     * Holds one of the companion MODE_* constants, read from the intent; it decides which controls
     * are visible, whether onResume reloads categories, and which request goodsPage sends.
     */
    private var mode = MODE_DEFAULT

    // 构建用来分类的model对象
    private var categoryBean: TakeGoodsCateListResponseBean? = null
    /**
     * Lazily returns the activity itself, so anonymous listeners can pass the activity without
     * writing a qualified this.
     */
    val instance by lazy {
        this
    }
    private val TAG = TakeGoodsManageActivity::class.java.getSimpleName()

    /**
     * Cleared and rebuilt by showTab on every count result, so it always holds exactly four tabs.
     */
    private val mTabEntities = ArrayList<GoodsTabEntity>()
    private val mFoodDetailEntities = ArrayList<TakeGoodsEntity>()

    /**
     * -1000 means no category has been chosen yet; the category observer then selects the first
     * category. Because the field survives resumes, a later reload re-checks the category the user
     * picked.
     */
    private var categoryId = -1000
    //关键字搜索
    private var productSearch = ""
    /**
     * 1-based page of the goods list: a result for page 1 replaces the rows and a result for a
     * later page is appended.
     */
    private var pageNum = 1

    /**
     * One dialog instance lives for the whole activity; its create listener is reinstalled on each
     * click of the create button.
     */
    private var mCreateChannelDialog = TakeGoodsCreateChannelDialog()


    override fun getItemView(type: Int): Int = R.layout.take_item_goods

    override fun initData() {
        super.initData()
        // When the extra is missing, mode falls back to MODE_DEFAULT, as with the one-argument
        // start.
        mode = intent.getIntExtra("mode", MODE_DEFAULT)
        // Only the three-argument start puts this extra. Search mode never reloads categories, so
        // this extra is how it gets category data for the edit and copy actions.
        intent.getSerializableExtra("categoryBean")?.let {
            categoryBean = it as TakeGoodsCateListResponseBean
        }
        // View setup depends only on mode, so it runs before any view model exists or any request
        // is sent.
        initViewStatus(mode)

        mPromoViewModel = ViewModelProvider(this).get(TakePromoViewModel::class.java)
        mOperateViewModel = ViewModelProvider(this).get(TakeGoodsOperateViewModel::class.java)

        mGoodsViewModel = ViewModelProvider(this).get(TakeGoodsListViewModel::class.java)

        // On failure or an empty category list, the bottom bar, the left column and the tabs are
        // hidden, the list is cleared, and categoryBean is nulled so the retry action fetches
        // categories again instead of refreshing.
        mGoodsViewModel.cateList().observe(this) {
            if (!it.isSuccessful || it.data.categoryList.size == 0) {
                showErrorView(it.message)
                viewBinding.llBottom.visibility = View.GONE
                viewBinding.frLeft.visibility = View.GONE
                viewBinding.frTab.visibility = View.GONE
                setListData(ArrayList())
                notifyDataSetChanged()
                categoryBean = null
            } else {
                viewBinding.llBottom.visibility =
                    if (mode == MODE_DEFAULT) View.VISIBLE else View.GONE
                viewBinding.frLeft.visibility = View.VISIBLE
                viewBinding.frTab.visibility = View.VISIBLE
                categoryBean = it
                // The loop stops at the first category whose id matches; if none matches, no entry
                // is checked and the requests below still use the stored categoryId.
                if (categoryId != -1000) {
                    for (bean in it.data.categoryList) {
                        if (categoryId == bean.id) {
                            bean.checked = true
                            break
                        }
                    }
                } else {
                    // 默认选中第一项
                    it.data.categoryList[0].checked = true
                    // Index 0 can be read here only because an empty list was sent to the error
                    // branch above. Storing the id makes later resumes keep this selection instead
                    // of resetting to -1000 logic.
                    categoryId = it.data.categoryList[0].id
                }
                viewBinding.cateView.setupData(it.data.categoryList)

                // 获取商品统计
                mGoodsViewModel.httpGoodsCount(categoryId)

                // 获取分类下的商品信息
                mGoodsViewModel.httpGoodsList(categoryId, marketFlag, productSearch, pageNum)
            }
        }

        // Three outcomes: failure, an empty page, or rows. On a failed later page pageNum is
        // stepped back, so the next load-more asks for the same page again. For example, if page 3
        // fails, pageNum goes back to 2, and the next onLoadMore requests 3 again.
        mGoodsViewModel.goodsList().observe(this) {
            if (!it.isSuccessful) {
                finishRefreshOrLoadMore(true, false)
                if (pageNum == 1) {
                    setListData(ArrayList())
                    notifyDataSetChanged()
                } else if (pageNum > 1) {
                    pageNum--
                }
                showErrorView(it.message)
            } else if (it.data.list.isEmpty()) {
                finishRefreshOrLoadMore(true, false)
                if (pageNum == 1) {
                    setListData(ArrayList())
                    notifyDataSetChanged()
                    if (mode == MODE_SEARCH) {
                        showEmptyView("暂无商品~")
                    } else {
                        showStatusView(
                            2,
                            R.drawable.take_img_empty,
                            "当前分类下暂无菜品"
                        )
                    }
                } else {
                    dismissStatusView()
                }
            } else {
                dismissStatusView()
                // The second argument is the inverse of isHasNextPage, while the failed and empty
                // branches always pass false.
                finishRefreshOrLoadMore(true, !it.data.isHasNextPage)
                if (pageNum == 1) {
                    setListData(it.data.list)
                } else if (pageNum > 1) {
                    addAll(it.data.list)
                }
                notifyDataSetChanged()
            }
        }
        // When the result has no data, all four counts stay 0, but the tabs are still rebuilt, so
        // the tab bar never disappears. The pending count feeds the "审核中" tab.
        mGoodsViewModel.count().observe(this) {
            var allTotalCount = 0
            var onLineTotalCount = 0
            var reviewTotalCount = 0
            var rejectTotalCount = 0

            if (it.data != null) {
                allTotalCount = it.data.allTotalCount
                onLineTotalCount = it.data.marketTotalCount
                reviewTotalCount = it.data.onLinePendingTotalCount
                rejectTotalCount = it.data.rejectTotalCount
            }
            showTab(allTotalCount, onLineTotalCount, reviewTotalCount, rejectTotalCount)
        }

        // Result of the shelf up/down request from row action 10003. It closes the loading dialog
        // that the action opened; on success it reloads page 1 and the counts through onRefresh.
        mOperateViewModel.save().observe(this) {
            LoadingDialog.dismiss()
            if (!it.isSuccessful) {
                IconToast.makeIconText(this@TakeGoodsManageActivity, it.message, 4).show()
            } else {
                IconToast.makeIconText(this@TakeGoodsManageActivity, it.message, 2).show()
                showLoadingView()
                onRefresh()
            }
        }
        // Result of httpPromo from row action 10000. An empty promo list is replaced by one
        // placeholder entry with promoId -1, so the dialog always has at least one entry. The
        // dialog fragment is created once and reused, its click listener is set again on every
        // result, and it is shown only when it is not already showing.
        mPromoViewModel.promo().observe(this) {
            LoadingDialog.dismiss()
            if (!it.isSuccessful) {
                IconToast.makeIconText(this@TakeGoodsManageActivity, it.message, 4).show()
            } else {
                // 商品的折扣列表
                val discount = ArrayList<TakePromoEntity>()
                // 添加创建活动的选项
                if (it.data.promoList.isEmpty()) {
                    val promoEntity = TakePromoEntity(-1, -1, "折扣商品", 0, "")
                    discount.add(promoEntity)
                } else {
                    discount.addAll(it.data.promoList)
                }
                if (mPromoDialogFragment == null) {
                    mPromoDialogFragment = TakePromoDialogFragment()
                }
                mPromoDialogFragment?.apply {
                    setOnItemClickListener(object : ItemClickListener {
                        override fun onItemClick(
                            type: Int,
                            data: Serializable,
                            extraData: Any?
                        ) {
                            // The dialog is dismissed before navigating. promoId -1 (the
                            // placeholder) opens the create-promo page; any other entry opens that
                            // promo's detail page by its id.
                            val promotion = data as TakePromoEntity
                            dismiss()
                            if (promotion.promoId == -1) {
                                // 则新建活动的url
                                TakeWebActivity.start(
                                    this@TakeGoodsManageActivity,
                                    TakeawayUrlConfig.getCreatePromoUrl(this@TakeGoodsManageActivity.isHorizontalScreen())
                                )
                            } else {
                                // 活动详情页面的url
                                TakeWebActivity.start(
                                    this@TakeGoodsManageActivity,
                                    TakeawayUrlConfig.getPromoDetailUrl(
                                        this@TakeGoodsManageActivity.isHorizontalScreen(),
                                        promotion.promoId
                                    )
                                )
                            }
                        }
                    })
                    if (!isShow()) {
                        show(this@TakeGoodsManageActivity.supportFragmentManager, discount)
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // Only title bar item 0 does anything; it closes the screen.
        viewBinding.titleBar.setOnBarItemClickListener { index ->
            if (index == 0) {
                finish()
            }
        }

        // Opens a new instance of this activity in search mode and passes the current
        // categoryBean, which may be null, so that instance has category data without loading it.
        viewBinding.tvSearch.setOnClickListener {
            start(this, MODE_SEARCH, categoryBean)
        }
        // On the IME search action this hides the keyboard, stores the keyword and asks for page 1
        // of a keyword-only query, without categoryId or marketFlag. It returns true to consume
        // the action; any other action returns false.
        viewBinding?.etSearch?.setOnEditorActionListener { v, actionId, event ->
            if (v == viewBinding?.etSearch && actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(viewBinding.etSearch.windowToken, 0)
                productSearch = viewBinding?.etSearch?.text.toString()
                pageNum = 1
                showLoadingView()
                mGoodsViewModel.httpGoodsList(productSearch, pageNum)
                return@setOnEditorActionListener true
            }
            false
        }
        // Clearing empties the field and the stored keyword but sends no request, so the current
        // rows stay until the next search.
        viewBinding?.ivClear?.setOnClickListener {
            viewBinding?.etSearch?.setText("")
            productSearch = ""
        }
        // Only afterTextChanged is used: the clear icon is visible exactly when the field holds at
        // least one character.
        viewBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val selected = it.length > 0
                    viewBinding?.ivClear?.visibility = if (selected) View.VISIBLE else View.GONE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Taps are ignored while the goods view model reports a request in flight. The filter and
        // keyword are kept, the list restarts at page 1, and the counts are fetched for the new
        // category.
        viewBinding.cateView.setOnItemClickListener { t, view, position, id ->
            if (mGoodsViewModel.isLoading()) return@setOnItemClickListener
            categoryId = t.id
            pageNum = 1
            showLoadingView()
            // 获取商品统计
            mGoodsViewModel.httpGoodsCount(categoryId)

            // 获取分类下的商品信息
            mGoodsViewModel.httpGoodsList(categoryId, marketFlag, productSearch, pageNum)
        }

        // The tab id becomes marketFlag (one of 0, 3, 1, 4 from showTab). Only the list is
        // reloaded at page 1; the counts stay as they were.
        viewBinding.tabView.setOnItemClickListener { t, view, position, id ->
            if (mGoodsViewModel.isLoading()) return@setOnItemClickListener
            marketFlag = t.id
            pageNum = 1
            showLoadingView()
            // 获取分类下的商品信息
            mGoodsViewModel.httpGoodsList(categoryId, marketFlag, productSearch, pageNum)
        }

        viewBinding.llCate.setOnClickListener {
            TakeWebActivity.start(
                this,
                TakeawayUrlConfig.getCateManageUrl(isHorizontalScreen())
            )
        }
        viewBinding.llBatchOperate.setOnClickListener {
            TakeWebActivity.start(this, TakeawayUrlConfig.getBatchUrl(isHorizontalScreen()))
        }
        // The listener is set before the dialog is shown. Type 0 opens goods creation with the
        // last category result, and type 1 opens another instance of this screen in copy mode.
        viewBinding.llCreateGoods.setOnClickListener {
            // 选择创建的商品类型
            mCreateChannelDialog.setOnCreteGoodsListener(object : TakeGoodsCreateChannelDialog.OnCreateListener {
                override fun onCreate(type: Int) {
                    when (type) {
                        0 -> {
                            // If no category result has arrived yet, choosing type 0 does nothing.
                            mGoodsViewModel.cateList().value?.let { cateList ->
                                TakeCreateGoodsActivity.start(instance, cateList)
                            }
                        }
                        1 -> start(instance, MODE_COPY)
                    }
                }
            })
            if (!mCreateChannelDialog.isShow()) {
                mCreateChannelDialog.show(supportFragmentManager, 0)
            }
        }
    }

    override fun initView() {
        super.initView()
        immersive.titleView(viewBinding.titleBar)
        // This is the retry action of the status view. With no categories or an empty category
        // list it fetches categories, whose observer then loads counts and page 1; otherwise it
        // refreshes directly.
        this.initHttpStatusViewManager(
            viewBinding.root,
            R.id.ll_http_status
        ) {
            showLoadingView()
            if (categoryBean == null || categoryBean?.data?.categoryList?.size == 0) {
                // 当分类为null时，先获取分类
                mGoodsViewModel.httpGoodsCateList()
            } else {
                onRefresh()
            }
        }

        initRefreshAndLoadMore(
            viewBinding.refreshView,
            viewBinding.rvList,
            "没有更多啦～"
        )

        // The category column is a vertical list with CenterLayoutManager, and the tab view is a
        // 4-column grid, so the four tabs from showTab fill one row.
        val categoryManager = GoodsGroupListView.CenterLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        viewBinding.cateView.layoutManager = categoryManager
        viewBinding.tabView.layoutManager = GridLayoutManager(
            this,
            4,
            RecyclerView.VERTICAL,
            false
        )

        // In landscape the goods show as a 3-column grid with 8 of spacing on each side of an
        // item; in portrait they show as a plain vertical list with StockItemDecoration.
        if (isHorizontalScreen()) {
            val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
            listView.layoutManager = gridLayoutManager
            listView.addItemDecoration(
                SpaceItemDecorator(16 / 2, 16 / 2, 16 / 2, 16 / 2)
            )
            val layoutManager = viewBinding.rvList.layoutManager
            // 解决 grid manager 的 footer 占据一行的问题
            if (layoutManager is GridLayoutManager) {
                val spanSizeLookup = layoutManager.spanSizeLookup
                // The position one past the last item is the footer and takes the whole row; other
                // positions use the previous lookup, or 1 when there is none. For example, with 7
                // goods, position 7 spans all 3 columns.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // footer 占据一整行
                        return if (position == getListData().size) {
                            layoutManager.spanCount
                        } else spanSizeLookup?.getSpanSize(position) ?: 1
                    }
                }
            }
        } else {
            listView.addItemDecoration(StockItemDecoration(this))
            val linearLayoutManager = LinearLayoutManager(this)
            listView.layoutManager = linearLayoutManager
        }
    }

    /**
     * This resets the goods view model, dismisses either dialog if it is showing, drops the promo
     * fragment so a new one would be created, and hides the keyboard from the search field.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGoodsViewModel.reset()
        if (mCreateChannelDialog.isShow()) {
            mCreateChannelDialog.dismiss()
        }
        mPromoDialogFragment?.let {
            if (it.isShow()) {
                it.dismiss()
            }
            mPromoDialogFragment = null
        }
        // 关闭键盘
        viewBinding?.etSearch?.let { etSearch ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
        }
    }

    /**
     * pageNum is incremented before the request, so goodsPage asks for the next page; the goods
     * observer steps it back if that page fails.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        pageNum++
        goodsPage()
    }

    /**
     * Reloads page 1 with the current mode's query. The counts are always requested for
     * categoryId, in search mode too.
     */
    override fun onRefresh() {
        super.onRefresh()
        pageNum = 1
        // 获取分类下的商品信息
        goodsPage()
        // 获取商品统计
        mGoodsViewModel.httpGoodsCount(categoryId)
    }

    /**
     * Every resume outside search mode shows the loading view and reloads categories. The category
     * observer then loads counts and page 1, so returning from edit or web pages shows fresh data.
     * Search mode keeps its results.
     */
    override fun onResume() {
        super.onResume()
        if (mode != MODE_SEARCH) {
            // 获取分类
            showLoadingView()
            mGoodsViewModel.httpGoodsCateList()
        }

    }

    /** A search (mode 2) pages through its keyword's goods, like its first page; the others through their category. */
    private fun goodsPage() = if (mode == MODE_SEARCH) mGoodsViewModel.httpGoodsList(productSearch, pageNum)
    else mGoodsViewModel.httpGoodsList(categoryId, marketFlag, productSearch, pageNum)

    override fun recyclerViewViewId(): Int = R.id.rv_list

    override fun refreshViewId(): Int = R.id.refresh_view

    /**
     * Landscape puts the title in the center of the title bar and portrait puts it on the left.
     */
    fun setTitle(title: String) {
        if (isHorizontalScreen()) {
            viewBinding.titleBar.setCenterText(title)
        } else {
            viewBinding.titleBar.setLeftText(title)
        }
    }

    /**
     * Every row holder receives this screen's mode.
     */
    override fun getViewHolder(view: View, type: Int): TakeGoodsItemViewHolder =
        TakeGoodsItemViewHolder(view, mode)

    override fun updateViewAndData(
        pos: Int, item: TakeGoodsEntity,
        viewHolder: TakeGoodsItemViewHolder
    ) {
        viewHolder.update(item, mFoodDetailEntities.size)
        // The callback is set again on every bind, so each row's callback works with the item
        // bound at that time and dispatches on the action type code.
        viewHolder.setViewHolderCallback { type, extraData, obj ->
            obj as Int
            when (type) {
                9999 -> {
                    TakeGoodsPreViewActivity.start(
                        instance,
                        item.productCode
                    )
                }
                // The loading dialog shown here is closed by the promo observer, which then opens
                // the promo dialog.
                10000 -> {
                    LoadingDialog.show(this)
                    mPromoViewModel.httpPromo(item.productCode)

                }
                10001 -> {
                    TakeStockActivity.startEdit(
                        this@TakeGoodsManageActivity,
                        item.productCode
                    )
                }
                // Editing is possible only when category data exists. The local copy gives a
                // stable non-null value after the check, since the field can change.
                10002 -> {
                    val categoryBean = categoryBean
                    if (categoryBean != null) {
                        TakeCreateGoodsActivity.start(
                            this,
                            categoryBean,
                            item.productCode,
                            "编辑商品",
                            1
                        )
                    }

                }
                // Items with status 2 or 4 are sent with flag 1 and all others with flag 0; the
                // request carries a one-item list, and its result arrives in the save observer.
                10003 -> {
                    LoadingDialog.show(this)
                    val flag =
                        if (item.status == 2 || item.status == 4) {
                            // 下架
                            1
                        } else 0
                    mOperateViewModel.httpGoodsUpDown(
                        flag,
                        arrayListOf(item.productCode)
                    )
                }
                // This action uses extraData's product code rather than the bound item's. It opens
                // goods creation with the category data and then closes this screen; without
                // category data nothing happens.
                10004 -> {
                    val categoryBean = categoryBean
                    if (categoryBean != null) {
                        TakeCreateGoodsActivity.start(
                            instance,
                            categoryBean,
                            extraData.productCode,
                            "创建商品",
                            3
                        )
                        finish()
                    }

                }
            }
        }
    }

    /**
     * In default mode the search area is a tappable entry that cannot take focus. Copy mode hides
     * the tabs and the search area and shows the copy description. Search mode hides the tab
     * frame, the category column and the bottom bar, and shows only the editable field, which
     * gains focus shortly after.
     */
    private fun initViewStatus(mode: Int) {
        when (mode) {
            MODE_DEFAULT -> {
                setTitle("商品管理")
                viewBinding.llCopyDesc.visibility = View.GONE
                viewBinding.tabView.visibility = View.VISIBLE
                viewBinding.llSearch.visibility = View.VISIBLE
                viewBinding.tvSearch.visibility = View.VISIBLE
                viewBinding.etSearch.isFocusable = false
                viewBinding.tabView.isFocusable = true
            }
            MODE_COPY -> {
                setTitle("复制商品")
                viewBinding.llCopyDesc.visibility = View.VISIBLE
                viewBinding.tabView.visibility = View.GONE
                viewBinding.llSearch.visibility = View.GONE
                viewBinding.etSearch.isFocusable = false
                viewBinding.tabView.isFocusable = true
            }
            MODE_SEARCH -> {
                setTitle("商品搜索")
                viewBinding.llCopyDesc.visibility = View.GONE
                viewBinding.frTab.visibility = View.GONE
                viewBinding.frLeft.visibility = View.GONE
                viewBinding.llSearch.visibility = View.VISIBLE
                viewBinding.tvSearch.visibility = View.GONE
                viewBinding.llBottom.visibility = View.GONE
                //隐藏状态机视图
                dismissStatusView()
                // 200 / 2 gives a 100 ms delay; posting through the title bar runs
                // focusSearchInput on the main thread once that delay has passed.
                viewBinding?.titleBar?.postDelayed(
                    { focusSearchInput() },
                    200 / 2.toLong()
                )

            }
        }
    }

    private fun focusSearchInput() {
        viewBinding.etSearch.requestFocus()
        val imm = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(viewBinding.etSearch, 0)
    }

    /**
     * Builds four tabs in display order with ids 0, 3, 1 and 4, checking the one equal to
     * marketFlag. For example, marketFlag 3 checks the second tab, "已上架".
     */
    private fun showTab(
        allTotalCount: Int,
        marketTotalCount: Int,
        onLinePendingTotalCount: Int,
        rejectTotalCount: Int
    ) {
        mTabEntities.clear()
        mTabEntities.add(GoodsTabEntity(0, "全部", allTotalCount, marketFlag == 0))
        mTabEntities.add(GoodsTabEntity(3, "已上架", marketTotalCount, marketFlag == 3))
        mTabEntities.add(GoodsTabEntity(1, "审核中", onLinePendingTotalCount, marketFlag == 1))
        mTabEntities.add(GoodsTabEntity(4, "驳回", rejectTotalCount, marketFlag == 4))
        viewBinding.tabView.setupData(mTabEntities)
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_COPY = 1
        const val MODE_SEARCH = 2

        /**
         * 进入的默认模式
         */
        @JvmStatic
        fun start(context: Context) {
            // No mode extra is set, so initData uses MODE_DEFAULT. FLAG_ACTIVITY_CLEAR_TOP brings
            // back an existing instance in the task and closes the activities above it.
            val i = Intent(context, TakeGoodsManageActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(i)
        }

        /**
         * 指定入口模式
         * @param mode
         */
        @JvmStatic
        fun start(context: Context, mode: Int) {
            // Carries a mode but no category data; the copy choice of the create dialog uses this
            // form.
            val i = Intent(context, TakeGoodsManageActivity::class.java)
            i.putExtra("mode", mode)
            context.startActivity(i)
        }

        /**
         * 指定入口模式
         * @param mode
         * @param cateList 商品分类的真实数据，用以跳转到新建商品页面
         */
        @JvmStatic
        fun start(
            context: Context,
            mode: Int,
            cateList: TakeGoodsCateListResponseBean?
        ) {
            // cateList may be null; initData then finds no extra and leaves categoryBean unset.
            val i = Intent(context, TakeGoodsManageActivity::class.java)
            i.putExtra("mode", mode)
            i.putExtra("categoryBean", cateList)
            context.startActivity(i)
        }
    }
}
