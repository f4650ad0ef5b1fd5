/*
 * Shows one tab of reservation orders as a paged, refreshable list, fetching pages through
 * RsvtOrderViewModel and drawing every result in a single LiveData observer. Reload paths (tab
 * change, time change, refresh, load-more, event 2001) call updateOrderList. It stores the filter
 * fields and requests page pageNum. The observer reads pageNum back to decide whether to replace
 * the list, append to it or roll back. When mOrderType is ALL_ID, page one gets a row of tab
 * buttons at position 0. In horizontal-screen mode the selected row is kept in
 * mLastSelectedPosition and its order number is posted as event 2002.
 */
package cn.fenvonix.westore.reservation.function.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentOrderListBinding
import cn.fenvonix.westore.reservation.decoration.ItemDividerDecoration
import cn.fenvonix.westore.reservation.function.order.model.OrderOperateType
import cn.fenvonix.westore.reservation.function.order.model.RsvtOrderViewModel
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderEntity
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderListResponseBean
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderTabEntity
import cn.fenvonix.westore.reservation.function.order.viewholder.RsvtOrderHeaderViewHolder
import cn.fenvonix.westore.reservation.function.order.viewholder.RsvtOrderViewHolder
import cn.fenvonix.westore.reservation.global.RsvtPublicEventBus
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.eventbus.EventBus
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * Order rows and the tab-button row share the RsvtOrderEntity item type; the button row is backed
 * by an empty RsvtOrderEntity placeholder.
 */
class RsvtOrderListFragment : BaseAppListFragment<RsvtFragmentOrderListBinding, RsvtOrderEntity, BaseRecyclerViewHolder<RsvtOrderEntity>>() {
    companion object {
        /**
         * Marks the "all orders" tab: initData gives this code to the tab named 全部, and tab status
         * codes and mOrderType are compared against it.
         */
        var ALL_ID = -1
        /**
         * @param type 当前页面的Tab选项
         * @param starTime 起始时间
         * @param endTime 结束时间
         * @param tabs Tab数据，存于Bundle中
         * @param mode 当前页面数据来源
         */
        fun newInstance(type: Int, starTime: String, endTime: String, tabs: ArrayList<RsvtOrderTabEntity>, mode: Int): RsvtOrderListFragment {
            // initData reads these keys back; tabs are stored with putSerializable and cast back
            // to ArrayList there.
            val bundle = Bundle()
            val orderListFragment = RsvtOrderListFragment()
            bundle.putInt("type", type)
            bundle.putString("startTime", starTime)
            bundle.putString("endTime", endTime)
            bundle.putSerializable("tabs", tabs)
            bundle.putInt("mode", mode)
            orderListFragment.arguments = bundle
            return orderListFragment
        }
    }
    /**
     * Static header built on headerView; it is shown only when the first page fails or is empty,
     * while a loaded list carries its own button row.
     */
    private lateinit var headerViewHolder: RsvtOrderHeaderViewHolder
    /**
     * Set in initView and read in initData to build headerViewHolder, so initView must run first
     * or this lateinit access throws.
     */
    private lateinit var headerView: View

    /**
     * Created by showCommonDialog and reused; onDestroyView dismisses it if showing and drops it.
     */
    private var mPromptDialog: RsvtHitDialog? = null

    //获取可视页的指示器
    private var mIsVisibleToUser = false
    /**
     * loadData fetches only when both this and mIsVisibleToUser are true; initView sets it and
     * onDestroyView clears it.
     */
    private var isViewCreate = false

    /**
     * Kept so onDestroyView can detach it from the view model's LiveData.
     */
    private var orderListObserver: Observer<RsvtOrderListResponseBean>? = null
    private lateinit var mRsvtOrderViewModel: RsvtOrderViewModel

    /**
     * True only during pull-to-refresh, so updateOrderList skips the full-screen loading view;
     * updateOrderList sets it back to false once a request is sent.
     */
    private var isRefresh = false
    /**
     * The tab this fragment was created for, read from "type" in initData; only ALL_ID turns on
     * the tab-button row and tab switching from it.
     */
    private var mOrderType = -1000
    private var mTabId = ALL_ID //当前选中的Tab选项
    private var mStartTime  =""
    private var mEndTime = ""
    private var mSearchContent = ""
    /**
     * Page to request next: 1 replaces the list, 2 or more appends. onLoadMore raises it before
     * requesting and the observer lowers it if that page fails, so a failed page 3 leaves it at 2
     * and the next load-more asks for 3 again.
     */
    private var pageNum = 1

    /**
     * A negative mode makes updateOrderList only dismiss the status view; MODE_SEARCH with empty
     * text shows the empty view without a request.
     */
    var mode = -1

    private var tabs = ArrayList<RsvtOrderTabEntity>()
    private var orderEntities = ArrayList<RsvtOrderEntity>()

    //记录上次点击Item的位置, 方便横屏使用
    private var mLastSelectedPosition = -1

    /**
     * Sets both mOrderType and mTabId, so switching to any tab other than ALL_ID also turns off
     * the button row; selection flags are reset only for ALL_ID.
     */
    fun changeTab(tabId:Int){
        this.mOrderType = tabId
        this.mTabId = tabId
        /**
         * setSelected
         * 0 = 未选中
         * 1 = 选中
         */
        if(tabId == ALL_ID){
            this.mTabId = ALL_ID
            tabs.forEach {
                val id = it.statusCode
                if(id == ALL_ID){
                    it.setSelected(1)
                }else{
                    it.setSelected(0)
                }
            }
        }
        // Clearing isRefresh makes updateOrderList show the full-screen loading view for this
        // page-one load.
        isRefresh = false
        pageNum = 1
        // changeTab clears the search text and starts again from page 1.
        updateOrderList(mode,"",mTabId,mStartTime,mEndTime)
    }

    /**
     * Like changeTab, this passes empty search text, so an active search is dropped.
     */
    fun changeTime(startTime:String,endTime:String){
        isRefresh = false
        pageNum = 1
        // The new times are stored by updateOrderList; the list starts again from page 1.
        updateOrderList(mode,"",mTabId,startTime,endTime)
    }
    /**
     * Only clears the stored text; nothing reloads until a caller runs updateOrderList.
     */
    fun clearContent(){
        mSearchContent = ""
    }
    override fun initData() {
        super.initData()
        // Turns on delivery to onReceiveEvent; onDestroyView turns it off again.
        setSupportEventBus(true)
        arguments?.run {
            mOrderType = getInt("type")
            mode = getInt("mode")
            // The first load filters by the fragment's own type.
            mTabId = mOrderType

            mStartTime = getString("startTime", "")
            mEndTime = getString("endTime", "")
            tabs.clear()
            // newInstance must have stored "tabs"; without it this cast fails.
            tabs.addAll(getSerializable("tabs") as ArrayList<RsvtOrderTabEntity>)
            //标示是否是全部订单列表
            tabs.find {
                it.name == "全部"
            }?.let {
                it.setStatusCode(ALL_ID)
                it.setSelected(1)
            }
        }
        initViewModel()
        // Fetches now only if already visible and the view exists; otherwise setUserVisibleHint
        // triggers the first load.
        loadData()

        headerViewHolder = RsvtOrderHeaderViewHolder(headerView)
        // Tabs clicked in the static header reload page one only in the all-orders fragment,
        // keeping the current search text; i is the chosen tab's code.
        headerViewHolder.setViewHolderCallback { i, o, any ->
            if(mOrderType == ALL_ID){
                mTabId = i
                pageNum = 1
                updateOrderList(mode,mSearchContent,i, mStartTime, mEndTime)
            }
        }
        // A null item with the tab list makes the holder draw only the tab buttons.
        headerViewHolder.update(null, tabs)

    }

    override fun initView() {
        super.initView()
        isViewCreate = true
        // Binds pull-to-refresh and load-more on these views to onRefresh and onLoadMore.
        initRefreshAndLoadMore(
            viewBinding.srlRefresh,
            viewBinding.rvIst,
            "没有更多啦~"
        )
        // Retry from the error view reloads page one through onRefresh, without the full-screen
        // loading view.
        initHttpStatusViewManager(
            viewBinding.root,
            cn.fenvonix.westore.reservation.R2.ViewIds.ll_http_status
        ) { _ ->
            onRefresh()
        }
        viewBinding.rvIst.layoutManager = LinearLayoutManager(context)
        viewBinding.rvIst.addItemDecoration(ItemDividerDecoration(context))
        headerView = viewBinding.root.findViewById(R2.ViewIds.in_header)
    }
    override fun getContent(): Int {
        return 0
    }


    override fun recyclerViewViewId(): Int {
        return  cn.fenvonix.westore.reservation.R2.ViewIds.rv_ist
    }
    override fun refreshViewId(): Int {
        return 0
    }

    /**
     * Type 0 matches the placeholder the observer inserts at position 0 of an all-orders page one;
     * e.g. with mOrderType ALL_ID, position 0 is the tab row and positions 1..n are orders,
     * otherwise every position is an order.
     */
    override fun getItemViewType(pos: Int): Int {
        return when {
            mOrderType == ALL_ID && pos == 0 -> {
                0
            }
            else -> {
                1
            }
        }
    }

    override fun getItemView(type: Int): Int {
        return when (type) {
            0 -> {
                cn.fenvonix.westore.reservation.R2.LayoutIds.rsvt_item_order_button
            }
            else -> {
                cn.fenvonix.westore.reservation.R2.LayoutIds.rsvt_item_order
            }
        }
    }

    /**
     * A null view gives a null holder for either type.
     */
    override fun getViewHolder(view: View?, type: Int): BaseRecyclerViewHolder<RsvtOrderEntity>? {
        return when(type){
            0 -> {
                view?.let {
                    RsvtOrderHeaderViewHolder(it)
                }
            }
            else -> {
                view?.let {
                    RsvtOrderViewHolder(it)
                }
            }
        }
    }

    override fun updateViewAndData(pos: Int, item: RsvtOrderEntity, viewHolder: BaseRecyclerViewHolder<RsvtOrderEntity>) {
        // The callback is set again on every bind, so it captures this row's pos and item.
        viewHolder.setViewHolderCallback { actionType, any, o2 ->
            when (actionType) {
                // Asks for confirmation, then sends the ARRIVE operation; the orderOperate
                // observer dismisses the loading dialog and shows the result.
                1000 -> {
                    //确认弹框
                    showCommonDialog("请确定顾客是否已到店", "", "确定", object : RsvtHitDialog.OnButtomListener {
                        override fun onEnter() {
                            LoadingDialog.show(context)
                            mRsvtOrderViewModel.httpOrderOperate(item.orderNo, "", OrderOperateType.ARRIVE)
                        }

                        override fun onCancel() {
                            //取消
                        }
                    })
                }
                1001 -> {
                    //预约订单详情
                    if(RsvtApplication.getInstance().isHorizontalScreen){
                        // Tapping the already selected row does nothing.
                        if(mLastSelectedPosition == pos){
                            return@setViewHolderCallback
                        }
                        listData[pos].selected = 1
                        // Clears the previous selection before moving it; mLastSelectedPosition is
                        // -1 after a failed or empty load, when there is none to clear.
                        if (mLastSelectedPosition >= 0) {
                            listData[mLastSelectedPosition].selected = 0
                            notifyItemChanged(mLastSelectedPosition)
                        }

                        notifyItemChanged(pos)
                        mLastSelectedPosition = pos
                        //发送订单信息
                        EventBus().post(RsvtPublicEventBus(2002,listData[mLastSelectedPosition].orderNo))
                    }else{
                        // In portrait mode the detail opens as its own activity.
                        context?.let {
                            RsvtOrderDetailActivity.start(it, item.orderNo)
                        }
                    }
                }
                1002 -> {
                    //联系电话
                    callPhone(item.contactPhone)
                }
                else -> {
                    // Any other action is a tab code from the button row; it is handled only at
                    // position 0 of the all-orders list, marks that tab alone as selected and
                    // reloads page one with the current search.
                    if (mOrderType == ALL_ID && pos == 0) {
                        tabs.forEach {
                            if(it.statusCode == actionType){
                                it.setSelected(1)
                            }else{
                                it.setSelected(0)
                            }
                        }
                        //tab点击
                        mTabId = actionType
                        pageNum = 1
                        updateOrderList(mode,mSearchContent,actionType, mStartTime, mEndTime)
                    }
                }
            }
        }
        // Tabs are passed along because the button-row holder draws from them.
        viewHolder.update(item, tabs)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Raised before the request; the observer lowers it again if the page fails.
        pageNum++
        updateOrderList(mode, mSearchContent, mTabId, mStartTime, mEndTime)
    }

    override fun onRefresh() {
        super.onRefresh()
        pageNum = 1
        // Keeps the full-screen loading view hidden while the refresh spinner is showing.
        isRefresh = true
        updateOrderList(mode,mSearchContent,mTabId, mStartTime, mEndTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        mPromptDialog?.run {
            if (isShow) {
                dismiss()
            }
        }
        mPromptDialog = null
        setSupportEventBus(false)
        mIsVisibleToUser = false
        isViewCreate = false
        // The view model is scoped to the fragment and outlives the view, so its LiveData is
        // detached from this observer.
        orderListObserver?.let { mRsvtOrderViewModel.orderList().removeObserver(it) }
    }

    /**
     * 更新订单信息
     */
    fun updateOrderList(mode:Int,searchContent: String, tabId: Int, startTime: String, endTime: String) {
        // Filters are stored before any branch, so later refresh, load-more and tab calls reuse
        // them.
        this.mode = mode
        this.mSearchContent = searchContent
        this.mTabId = tabId
        this.mStartTime = startTime
        this.mEndTime = endTime
        // Search with no text clears the list and shows the empty view without a request.
        if (mode == RsvtOrderFragment.MODE_SEARCH && searchContent.isEmpty()) {
            listData.clear()
            notifyDataSetChanged()
            showEmptyView("没有查询到相关订单信息哦～")
        } else if (mode >= 0) {
            // Only a fresh page-one load shows the loading view; load-more and pull-to-refresh
            // rely on their own spinners.
            if (pageNum == 1 && !isRefresh) {
                showLoadingView()
            }
            mRsvtOrderViewModel.httpOrderList(searchContent, tabId, startTime, endTime, pageNum)
        } else {
            dismissStatusView()
            return
        }
        isRefresh = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag stays set until loadData consumes it, so a hint that arrives before the view
        // exists still leads to one fetch when initData calls loadData.
        this.mIsVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            loadData()
        }
    }

    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        if(event is RsvtPublicEventBus){
            val msgCode = event.eventType
            // Event 2001 is also posted by this fragment after a successful order operation, so
            // its own list reloads too.
            if(msgCode == 2001){
                onRefresh()
            }
        }
    }

    private fun loadData() {
        if (mIsVisibleToUser && isViewCreate) {
            updateOrderList(mode,"", mTabId, mStartTime, mEndTime)
            // Cleared after fetching so each visibility change loads once.
            mIsVisibleToUser = false
        } else {
            dismissStatusView()
        }
    }

    private fun initViewModel() {
        // Scoped to the fragment, so the same view model and its LiveData survive view recreation.
        mRsvtOrderViewModel = ViewModelProvider(this).get(RsvtOrderViewModel::class.java)
        orderListObserver = Observer {

            dismissStatusView()
            if (!it.isSuccessful && pageNum > 1) {
                // A failed load-more only ends the load-more; the list already shown stays.
                finishRefreshOrLoadMore(false,false)
                // Moves back to the last loaded page so the next load-more retries the failed one.
                pageNum--
            } else if (!it.isSuccessful) {
                // First-page failure: the list is hidden; search mode shows the message with no
                // header, and other modes show the error view with the static header only in the
                // all-orders fragment.
                finishRefreshOrLoadMore(false,false)
                viewBinding.srlRefresh.visibility = View.GONE
                if (mode == RsvtOrderFragment.MODE_SEARCH) {
                    headerViewHolder.itemView.visibility = View.GONE
                    showEmptyView(it.message?: "没有查询到相关订单信息哦~")
                } else {
                    headerViewHolder.itemView.visibility = if(mOrderType == ALL_ID) View.VISIBLE else View.GONE
                    headerViewHolder.notifyDataSetChanged(tabs)
                    showErrorView(it.message?:"数据加载失败")
                }
                // With nothing selected, an empty order number is posted so the detail pane has no
                // order.
                if(RsvtApplication.getInstance().isHorizontalScreen){
                    mLastSelectedPosition = -1
                    EventBus().post(RsvtPublicEventBus(2002, ""))
                }
            } else {
                // An empty first page shows the empty state; an empty later page only dismisses
                // the status view and leaves the rows already shown.
                if (it.data?.list == null || it.data?.list!!.isEmpty()) {
                    finishRefreshOrLoadMore(false, true)
                    if (pageNum == 1) {
                        viewBinding.srlRefresh.visibility = View.GONE
                        if (mode == RsvtOrderFragment.MODE_SEARCH) {
                            headerViewHolder.itemView.visibility = View.GONE
                            showEmptyView("没有查询到相关订单信息哦~")
                        } else {
                            headerViewHolder.itemView.visibility = if(mOrderType == ALL_ID) View.VISIBLE else View.GONE
                            headerViewHolder.notifyDataSetChanged(tabs)
                            showStatusView(2, R2.DrawableIds.icon_ip_no_commodity, "暂无订单")
                        }
                        if(RsvtApplication.getInstance().isHorizontalScreen){
                            mLastSelectedPosition = -1
                            EventBus().post(RsvtPublicEventBus(2002, ""))
                        }
                    } else {
                        dismissStatusView()
                    }
                } else {
                    dismissStatusView()
                    viewBinding.srlRefresh.visibility = View.VISIBLE
                    // The static header is hidden because the loaded list carries its own button
                    // row at position 0.
                    headerViewHolder.itemView.visibility = View.GONE
                    finishRefreshOrLoadMore(true, !it.data?.isHasNextPage!!)
                    when (pageNum) {
                        1 -> {
                            orderEntities.clear()

                            // The first order is auto-selected: index 0 normally, index 1 after
                            // the placeholder is inserted; e.g. three orders in the all-orders tab
                            // become [placeholder, o1, o2, o3] with o1 selected at 1.
                            mLastSelectedPosition = 0
                            /**
                             * 所有只展示全部tab的Header
                             */
                            if(mOrderType == ALL_ID && tabs.size > 0){
                                it.data?.list?.add(0,RsvtOrderEntity())
                                mLastSelectedPosition = 1
                            }
                            it.data?.list!![mLastSelectedPosition].selected = 1
                            val orderNo = it.data?.list!![mLastSelectedPosition].orderNo
                            //设置数据
                            listData = it.data?.list
                            // Posts the auto-selected order so the detail pane follows the new
                            // first page.
                            if(RsvtApplication.getInstance().isHorizontalScreen){
                                EventBus().post(RsvtPublicEventBus(2002, orderNo))
                            }

                        }
                        in 2..Int.MAX_VALUE -> {
                            // Later pages are appended; the selection stays where it was.
                            addAll(it.data?.list)
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
        orderListObserver?.let { mRsvtOrderViewModel.orderList().observe(viewLifecycleOwner, it) }
        // Observed with the fragment as owner; any operation result dismisses the loading dialog
        // shown before the request.
        mRsvtOrderViewModel.orderOperate().observe(this) {
            LoadingDialog.dismiss()
            if (!it.isSuccessful) {
                IconToast.makeIconText(context, it.message, 4).show()
            } else {
                // as the detail does: the lists (this one too) show the order's new status
                EventBus().post(RsvtPublicEventBus(2001))
                IconToast.makeIconText(context, it.message, 2).show()
            }
        }
    }

    /**
     * Only one dialog at a time: if it is already showing, the new title and listener are ignored.
     * context must be a FragmentActivity for the cast.
     */
    private fun showCommonDialog(title: String, content: String, confirmText: String, listener: RsvtHitDialog.OnButtomListener) {
        if (mPromptDialog == null) {
            mPromptDialog = RsvtHitDialog()
        }
        if (!mPromptDialog?.isShow!!) {
            mPromptDialog!!.setTitle(title)
                .setContent(content)
                .setEnter(confirmText)
                .setListener(listener)
                .show((context as FragmentActivity).supportFragmentManager, "dialog")
        }
    }

    private fun callPhone(phoneNum: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; if nothing can handle
            // it, startActivity throws and the toast is shown.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phoneNum")
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            IconToast.makeText(context, "设备可能无拨号功能").show()
        }
    }

}
