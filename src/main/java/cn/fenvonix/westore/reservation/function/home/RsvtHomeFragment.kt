/*
 * Drives the reservation home screen: a table of booking time slots per table position for one
 * chosen calendar date, an unread-announcement marquee and, on horizontal screens only, a side
 * panel with one order's details. Choosing a date, pulling to refresh, event type 100 and a
 * successful slot-status change all reset pageNum to 1 and call httpBoardList, plus
 * loadWaitArriveOrders on horizontal screens. Results come back through LiveData observers that
 * fill the adapter and panel. currentYear, currentMonth and currentDay feed getSelectDate for
 * every request. Management mode sets RsvtApplication's isEdited flag, so table clicks gather
 * selectTimeList until confirm sends it with type.
 */
package cn.fenvonix.westore.reservation.function.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.RsvtMainActivity
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentHomeBinding
import cn.fenvonix.westore.reservation.function.home.model.RsvtHomeViewModel
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtBoardListResponseBean
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeOrderEntity
import cn.fenvonix.westore.reservation.function.home.model.bean.RsvtHomeTableListEntity
import cn.fenvonix.westore.reservation.function.home.model.request.RsvtBoardTimeStatusHttpRequest
import cn.fenvonix.westore.reservation.function.home.tablelayout.BaseTableAdapter
import cn.fenvonix.westore.reservation.function.home.tablelayout.RsvtBoardAdapter
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListActivity
import cn.fenvonix.westore.reservation.function.news.model.RsvtNewsViewModel
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtUnReadNewsResponseBean
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailActivity
import cn.fenvonix.westore.reservation.function.order.RsvtOrderStatus
import cn.fenvonix.westore.reservation.function.order.model.OrderOperateType
import cn.fenvonix.westore.reservation.function.order.model.RsvtOrderViewModel
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailEntity
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderDetailResponseBean
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderListResponseBean
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import cn.fenvonix.westore.reservation.widget.marquee.MarqueeView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.cyredex.retail.westore.base.eventbus.BaseEvent
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.mqtt.PublicEventBus
import com.cyredex.retail.westore.base.utils.DateUtils
import com.cyredex.retail.westore.base.widget.IconToast

class RsvtHomeFragment : BaseAppFragment<RsvtFragmentHomeBinding>() {
    //时间弹框
    private var dateDialog: RsvtHomeChooseDateDialog? = null

    //提示弹框
    private var promptDialog: RsvtHitDialog? = null

    //选择的日期
    private var currentYear: Int = 0
    /**
     * Filled from the calendar in initData and on every calendar selection; all three stay 0 until
     * then, so getSelectDate gives "0-00-00" before initData reads the calendar.
     */
    private var currentMonth: Int = 0
    private var currentDay: Int = 0

    //是否是今天
    private var isToday: Boolean = false

    //是否正在刷新数据
    private var isRefresh: Boolean = false

    //是否界面在销毁
    private var isOnDestroy: Boolean = false

    /**
     * Only written by getSelectDate as a side effect; it holds the most recently formatted date.
     */
    private var currentDate: String = ""

    /**
     * orderViewModel is assigned only on horizontal screens (see initOrderViewModel), so any use
     * of it must be behind the same screen check.
     */
    private lateinit var homeViewModel: RsvtHomeViewModel
    private lateinit var newsViewModel: RsvtNewsViewModel
    private lateinit var orderViewModel: RsvtOrderViewModel
    /**
     * Assigned in initBoardListView; normalStatus and editedStatus call notifyDataSetChanged on
     * it, so they must not run before initData.
     */
    private lateinit var homeBoardAdapter: RsvtBoardAdapter

    //当前选中的订单
    private var currentOrderNo: String = ""

    /**
     * Only the initial list handed to the adapter; onBoardListLoaded replaces the adapter's data
     * with response lists, so this field is not kept in step afterwards.
     */
    private var tableList: ArrayList<RsvtHomeTableListEntity> = arrayListOf()

    //pageNum用于加载更多
    private var pageNum: Int = 1

    //操作状态的类型
    private var type: Int = -1

    //用来存放选择的时间段列表的
    private var selectTimeList = arrayListOf<RsvtBoardTimeStatusHttpRequest.RequestItem>()

    /**
     * On horizontal screens the detail panel starts hidden behind an empty-state view until an
     * order is loaded; on other screens the status view is dismissed at once. The retry action
     * reloads the detail for currentOrderNo.
     */
    override fun initView() {
        super.initView()
        //关闭刷新回弹
        setEnableOverScrollDrag(false)
        //初始化刷新组件
        initRefresh(viewBinding.refreshView)
        //初始化请求状态视图，点击重试时重新加载订单详情
        initHttpStatusViewManager(
            viewBinding.root,
            R.id.ll_http_status
        ) { v -> onErrorRetryClick(v) }
        // Assumes the host activity is RsvtMainActivity; any other host would throw
        // ClassCastException here.
        if ((mContext as RsvtMainActivity).isHorizontalScreen){
            viewBinding.clOrderDetail?.visibility = View.GONE
            showEmptyView("暂无订单信息", R.mipmap.icon_ip_no_commodity)
        }else{
            dismissStatusView()
        }
        //设置刷新组件
        viewBinding.table.setRefreshLayout(viewBinding.refreshView)
    }


    /**
     * Every click just forwards to a named handler below; the calendar selection callback is the
     * one place that reloads data inline.
     */
    override fun initListener() {
        viewBinding.tvNoContent.setOnClickListener {
            onNoContentClick(it)
        }
        viewBinding.ivArrow.setOnClickListener {
            onArrowClick(it)
        }


        //管理
        viewBinding.tvManageTime.setOnClickListener {
            onManageTimeClick(it)
        }

        //公告栏点击事件
        viewBinding.marqueeView.myOnClickListener = object : MarqueeView.MarqueeListener {
            // The link argument is ignored; any click opens the full news list.
            override fun onClickListener(link: String?) {
                context?.let { RsvtNewsListActivity.start(it) }
            }

            override fun indexChange(position: Int) {
                // Keeps the marquee's current index on the view tag so other code can read which
                // item is showing.
                viewBinding.marqueeView.tag = position
            }
        }


        //选择日期
        viewBinding.tvDate.setOnClickListener {
            onDateClick(it)
        }
        //左边切换按钮
        viewBinding.tvDateLeft?.setOnClickListener {
            onDateLeftClick(it)
        }
        //右边切换按钮
        viewBinding.tvDateRight?.setOnClickListener {
            onDateRightClick(it)
        }

        //管理状态单选监听
        viewBinding.rgManage.setOnCheckedChangeListener { group, checkedId ->
            onManageChecked(group, checkedId)
        }
        //确认桌位时间
        viewBinding.tvConfirm.setOnClickListener {
            onConfirmTableClick(it)
        }


        //日历滑动监听
        viewBinding.calendarView.setOnMonthChangeListener { year, month ->
            onMonthChanged(year, month)
        }
        //日历选择回调
        viewBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}

            // A calendar field that is missing falls back to 0. The LoadingDialog shown here is
            // dismissed in onBoardListLoaded, so a board request must follow. The order panel is
            // reset to its empty state because it may still show an order from the previous date.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                currentYear = calendar?.year ?: 0
                currentMonth = calendar?.month ?: 0
                currentDay = calendar?.day ?: 0
                //重置pageSize
                pageNum = 1
                LoadingDialog.show(context)
                //加载正在待到店的订单列表
                loadWaitArriveOrders()
                if ((mContext as RsvtMainActivity).isHorizontalScreen){
                    viewBinding.clOrderDetail?.visibility = View.GONE
                    showEmptyView("暂无订单信息", R.mipmap.icon_ip_no_commodity)
                }else{
                    dismissStatusView()
                }
                // pageNum was reset to 1 above, so the table is replaced rather than appended to.
                homeViewModel.httpBoardList(getSelectDate(), pageNum)
            }
        })

        //前往详情
        viewBinding.btGoDetail?.setOnClickListener {
            onGoDetailClick(it)
        }
        //确认到店
        viewBinding.btConfirmArriveShop?.setOnClickListener {
            onConfirmArriveClick(it)
        }
        //联系人联系
        viewBinding?.ivContact?.setOnClickListener {
            onContactClick(it)
        }

    }

    /**
     * Order matters: initHomeViewModel must run before initBoardListView. At that point the date
     * fields are still 0, so the adapter first gets "0-00-00"; onBoardListLoaded later sends the
     * real date.
     */
    override fun initData() {
        super.initData()
        //通知更新
        setSupportEventBus(true)

        //初始化
        initHomeViewModel()
        //缓存时间，之后用到
        homeViewModel.createTime()



        //初始化公告栏
        initNewsViewModel()
        //初始化订单，横竖屏存在差异
        initOrderViewModel()
        //创建表格
        initBoardListView()


        //加载日历信息
        currentYear = viewBinding.calendarView.curYear
        // The calendar's current date becomes the first selected date.
        currentDay = viewBinding.calendarView.curDay
        currentMonth = viewBinding.calendarView.curMonth
        viewBinding.tvDate.text = "${currentYear}年${currentMonth}月"
        // The first load is posted 200 ms later. refreshBoard checks the fragment state again, so
        // a view torn down before then sends no request.
        viewBinding.tvNoContent.postDelayed({
            refreshBoard()
        },200)
    }


    /**
     * pageNum is reset even when the guard below skips the request, so a later load still starts
     * from page 1.
     */
    private fun refreshBoard() {
        pageNum = 1
        if (!isDetached && !isHidden && !isOnDestroy){
            LoadingDialog.show(context)
            homeViewModel.httpBoardList(getSelectDate(), pageNum)
            //加载正在待到店的订单列表
            loadWaitArriveOrders()
        }
    }

    /**
     * 请求公告
     */
    private fun httpNewsUnRead() {
        // The current moment is sent in seconds precision together with page 1.
        val currentTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        newsViewModel.httpNewsUnRead(currentTime, 1)
    }


    override fun onResume() {
        super.onResume()
        // Cleared here because onDestroyView sets it, and the fragment instance can be shown again
        // with a new view.
        isOnDestroy = false
        httpNewsUnRead()
    }

    override fun onRefreshFinish() {
        super.onRefreshFinish()
        // isRefresh is only set here and in onRefresh; nothing in this class reads it.
        isRefresh = false
    }

    /**
     * Unlike the other reload paths, no LoadingDialog is shown here. The refresh layout is closed
     * by finishRefresh in onBoardListLoaded, which runs whether the response succeeds or fails.
     */
    override fun onRefresh() {
        super.onRefresh()
        isRefresh = true
        //刷新先把公告拉回来
        httpNewsUnRead()
        //刷新表格数据
        pageNum = 1
        homeViewModel.httpBoardList(getSelectDate(), pageNum)
        //加载正在待到店的订单列表
        loadWaitArriveOrders()
    }


    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        // The event is cast to BaseEvent to read eventType; only types 100 and 101 are handled,
        // and any other type is ignored.
        if (event is PublicEventBus) {
            val eventBus = event as BaseEvent<*>
            when (eventBus.eventType) {
                // Same reload as a date change: page 1 of the board plus the waiting orders.
                100 -> {
                    LoadingDialog.show(context)
                    pageNum = 1
                    homeViewModel.httpBoardList(getSelectDate(), pageNum)
                    //加载正在待到店的订单列表
                    loadWaitArriveOrders()
                }

                // Reloads only the announcement count and marquee.
                101 -> {
                    val currentTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
                    newsViewModel.httpNewsUnRead(currentTime, 1)
                }
            }
        }
    }

    /**
     * Dialogs are dismissed and dropped so they are rebuilt with a new view. normalStatus clears
     * the application-wide isEdited flag. The observers below were registered with the fragment as
     * owner, so they outlive the view unless removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isOnDestroy = true
        setSupportEventBus(false)
        LoadingDialog.dismiss()
        if (promptDialog != null) {
            if (promptDialog!!.isShow()) {
                promptDialog!!.dismiss()
            }
            promptDialog = null
        }
        if (dateDialog != null) {
            if (dateDialog!!.isShow) {
                dateDialog!!.dismiss()
            }
            dateDialog = null
        }

        normalStatus()
        viewBinding.calendarView.setOnCalendarSelectListener(null)
        newsViewModel.unReadNews().removeObservers(this)
        homeViewModel.hourList().removeObservers(this)
        homeViewModel.timeStatus().removeObservers(this)
        homeViewModel.boardList().removeObservers(this)
    }


    /*********************************************************** 列表数据 ************************************************************/
    /**
     * 加载订单的横竖屏区别
     */
    private fun loadWaitArriveOrders() {
        // Vertical screens have no order panel and no orderViewModel, so nothing is requested
        // there.
        if (!(mContext as RsvtMainActivity).isHorizontalScreen){
            return
        }
        //加载待到店订单
        var minTime = "${getSelectDate()} 00:00:00"
        var maxTime = "${getSelectDate()} 23:59:59"
        // Stored for onOrderListLoaded, which falls back to the whole day when the rest of today
        // has no waiting orders.
        isToday = DateUtils.isToday(DateUtils.getTimeInMillis(getSelectDate(), "yyyy-MM-dd"))
        // For today the window starts at the current time, so orders whose time has passed are
        // left out; other dates use the full 00:00:00 to 23:59:59 range.
        if (isToday) {
            minTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
            maxTime = "${DateUtils.getCurrentTime("yyyy-MM-dd")} 23:59:59"
        }
        // Only page 1 is requested; onOrderListLoaded uses just its first order.
        orderViewModel.httpOrderList("", RsvtOrderStatus.WAIT_ARRIVE, minTime, maxTime, 1)
    }



    /**
     * 表格创建
     */
    private fun initBoardListView() {
        //宽度
        var headerWidth = resources.getDimensionPixelSize(R.dimen.dp_144)
        //高度
        var otherContentHeight = resources.getDimensionPixelSize(R.dimen.dp_80)

        // Horizontal screens use a narrower header and lower rows. This reads the flag from
        // RsvtApplication, while other methods read it from RsvtMainActivity.
        if (RsvtApplication.getInstance().isHorizontalScreen) {
            headerWidth = resources.getDimensionPixelSize(R.dimen.dp_112)
            otherContentHeight = resources.getDimensionPixelSize(R.dimen.dp_50)
        }
        //时段和桌位
        viewBinding.table.setTableHeaderWidth(headerWidth)
        //线条
        viewBinding.table.setDividerDrawable(R.drawable.corners0_f6f6f6_2)
        //时间
        viewBinding.table.setTableHeaderItemHeight(otherContentHeight)
        //桌位
        viewBinding.table.setTableHeaderTitleHeight(otherContentHeight)
        //注入刷新组件
        viewBinding.table.setRefreshLayout(viewBinding.refreshView)
        //表头标题
        viewBinding.table.setHeaderListData(resources.getStringArray(R.array.rsvt_home_time), "时段")
        // Only the first spacing argument is non-zero, 1 dp.
        viewBinding.table.addItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_1), 0, 0, 0)
        //加载更多
        viewBinding.table.setOnLoadMoreListener { onLoadMore() }
        //初始化适配器
        homeBoardAdapter = RsvtBoardAdapter(mContext, tableList)
        //首页预订单的Item事件监听
        homeBoardAdapter.setCommonClickListener(object : BaseTableAdapter.CommonClickListener {
            override fun onItemLongClickListener(position: Int, data: Any?) {}
            // In management mode, cells bound to an order cannot be picked. tableEntity.selected
            // is read as the cell's current state: 1 adds a RequestItem for its start time and
            // position, and any other value removes the matching item.
            override fun onItemClickListener(position: Int, data: Any?) {
                if (RsvtApplication.getInstance().isEdited) {
                    //点击表格之后要把当前表格选中的项目加入数组
                    val tableEntity = data as RsvtHomeOrderEntity
                    if (tableEntity.orderNo.isNotEmpty()) {
                        IconToast.makeText(context, "无法勾选该时段").show()
                        return
                    }
                    val positionCode = tableEntity.positionCode
                    if (tableEntity.selected == 1) {
                        val entity = RsvtBoardTimeStatusHttpRequest.RequestItem(
                            tableEntity.bookingStartTime,
                            positionCode,
                            1
                        )
                        selectTimeList.add(entity)
                    } else {
                        for (item in selectTimeList) {
                            if (positionCode == item.positionCode && tableEntity.bookingStartTime == item.bookingTime) {
                                // The loop breaks right after remove. Going on to iterate the
                                // ArrayList after changing it would throw
                                // ConcurrentModificationException.
                                selectTimeList.remove(item)
                                break
                            }
                        }
                    }
                } else {
                    // Outside management mode, a cell with an order either loads that order into
                    // the side panel (horizontal) or opens the detail activity. currentOrderNo is
                    // kept so retry, go-detail and confirm-arrival act on that order.
                    val tableEntity = data as RsvtHomeOrderEntity
                    if (tableEntity.orderNo.isNotEmpty()) {
                        //有订单绑定
                        if ((mContext as RsvtMainActivity).isHorizontalScreen) {
                            currentOrderNo = tableEntity.orderNo
                            showLoadingView()
                            orderViewModel.httpOrderDetail(tableEntity.orderNo)
                        } else {
                            context?.let { RsvtOrderDetailActivity.start(it, tableEntity.orderNo) }
                        }
                    }else{
                        //有禁用可无订单信息的时候触发
                        if (tableEntity.boardPositionStockType == 1){
                            // A cell with no order but boardPositionStockType 1 only shows a
                            // toast.
                            IconToast.makeText(context,"无法勾选该时段").show()
                        }
                    }
                }
            }
        })

        // Called before initData reads the calendar, so this first value is "0-00-00";
        // onBoardListLoaded sends the real date on each successful non-empty load.
        homeBoardAdapter.setCurrentSelectDate(getSelectDate())
        viewBinding.table.adapter = homeBoardAdapter
    }


    /**
     * pageNum is raised before the request; onBoardListLoaded lowers it again on failure, so the
     * next load-more asks for the same page.
     */
    private fun onLoadMore() {
        pageNum++
        homeViewModel.httpBoardList(getSelectDate(), pageNum)
    }

    /**
     * 初始化首页ViewModel
     */
    private fun initHomeViewModel() {
        // Observers are bound to the fragment, not to viewLifecycleOwner, which is why
        // onDestroyView removes them by hand.
        homeViewModel = ViewModelProvider(this)[RsvtHomeViewModel::class.java]
        homeViewModel.timeStatus().observe(this) {
            onTimeStatusResult(it)
        }
        //加载表格数据
        homeViewModel.boardList().observe(this) { bean ->
            onBoardListLoaded(bean)
        }
    }

    /**
     * 时间段状态设置的回调
     */
    private fun onTimeStatusResult(resp: BaseEntity<*>?) {
        // On success the type-2 toast is shown, management mode is left (clearing type and
        // selectTimeList) and page 1 is reloaded. On failure the selection and mode stay, so the
        // user can confirm again.
        LoadingDialog.dismiss()
        if (resp!!.isSuccessful) {
            IconToast.makeIconText(context, resp.message, 2).show()
            normalStatus()
            LoadingDialog.show(context)
            pageNum = 1
            //挂载下面的table
            homeViewModel.httpBoardList(getSelectDate(), pageNum)
            //加载正在待到店的订单列表
            loadWaitArriveOrders()
        } else {
            IconToast.makeIconText(context, resp.message, 4).show()
        }
    }

    /**
     * 时间段信息的回调
     */
    private fun onBoardListLoaded(resp: RsvtBoardListResponseBean?) {
        //结束刷新
        finishRefresh(resp!!.isSuccessful)
        // Three outcomes: failure, a null or empty list, or rows. Every branch dismisses the
        // LoadingDialog, and finishRefresh above always runs, even on failure.
        val list = resp.data?.list
        if (!resp.isSuccessful) {
            LoadingDialog.dismiss()
            // Failure on page 1 keeps the rows already shown. On a later page the load-more footer
            // is closed and pageNum is rolled back, e.g. from 3 to 2.
            if (pageNum > 1) {
                //第一页不能load
                viewBinding?.table?.finishLoadMore(true, !(resp.data?.isHasNextPage ?: false))
                viewBinding?.table?.setEnableLoadMore(resp.data?.isHasNextPage ?: false)
                pageNum--
            }
            return
        } else if (list == null || list.isEmpty()) {
            LoadingDialog.dismiss()
            viewBinding?.table?.finishLoadMore(true, true)
            // An empty page 1 clears the table and disables load-more. An empty later page keeps
            // the rows already shown.
            if (pageNum == 1) {
                //第一页直接中断Load逻辑
                viewBinding?.table?.setEnableLoadMore(false)
                // list is null or empty here, so a null list becomes an empty one.
                homeBoardAdapter.data = list ?: arrayListOf()
                homeBoardAdapter.notifyDataSetChanged()
            }
            return
        }
        viewBinding?.table?.finishLoadMore(true, !(resp.data?.isHasNextPage ?: false))
        viewBinding?.table?.setEnableLoadMore(resp.data?.isHasNextPage ?: false)
        // Refreshes the date the adapter holds, correcting the placeholder set in
        // initBoardListView.
        homeBoardAdapter.setCurrentSelectDate(getSelectDate())
        if (pageNum == 1) {
            homeBoardAdapter.data = list
            homeBoardAdapter.notifyDataSetChanged()

            // Only a fresh page 1 scrolls, to the row the view model picks for the current time;
            // appended pages keep the scroll position.
            val firstPosition = homeViewModel.getPositionForCurrentTime()
            viewBinding.table.scrollToPosition(firstPosition)
        } else {
            homeBoardAdapter.addData(list)
            homeBoardAdapter.notifyDataSetChanged()
        }
        LoadingDialog.dismiss()
    }


    /**
     * 点击左边切换
     */
    private fun onDateLeftClick(v: View) {
        // Moves the calendar one month back; the title follows through onMonthChanged.
        viewBinding.calendarView.scrollToPre(true)
    }

    /**
     * 点击右边切换
     */
    private fun onDateRightClick(v: View) {
        viewBinding.calendarView.scrollToNext(true)
    }


    /**
     * 点击选择年月
     */
    private fun onDateClick(c: View) {
        // A single dialog is reused, but its OK listener is set again on every click. year and
        // month come back as strings and are parsed with toInt.
        if (dateDialog == null) {
            dateDialog = RsvtHomeChooseDateDialog()
        }
        dateDialog?.setTimeOkListener { year, month ->
            dateDialog?.dismiss()
            viewBinding.tvDate.text = "${year}年${month}月"
            currentYear = year.toInt()
            currentMonth = month.toInt()
            pageNum = 1
            // currentDay keeps its earlier value, so the new month is shown and requested at the
            // previously selected day.
            viewBinding.calendarView.scrollToCalendar(currentYear, currentMonth, currentDay)
            LoadingDialog.show(context)
            //加载正在待到店的订单列表
            loadWaitArriveOrders()
            if ((mContext as RsvtMainActivity).isHorizontalScreen) {
                viewBinding.clOrderDetail?.visibility = View.GONE
                showEmptyView("暂无订单信息", R.mipmap.icon_ip_no_commodity)
            } else {
                dismissStatusView()
            }
            homeViewModel.httpBoardList(getSelectDate(), pageNum)
        }
        // Skips show when the dialog is already visible, so it is not added twice.
        if (dateDialog != null && !dateDialog!!.isShow) {
            dateDialog?.show((context as FragmentActivity).supportFragmentManager, "date")
        }
    }

    private fun onManageTimeClick(v: View) {
        // Clearing the radio group first fires onManageChecked with -1, which resets type and
        // greys the confirm button.
        viewBinding.rgManage.check(-1)
        if (viewBinding.rlManage.visibility == View.VISIBLE) {
            //已经是管理状态了再点击变成普通状态
            normalStatus()
        } else {
            //普通状态再点击变成管理状态
            editedStatus()
        }
    }

    /**
     * 管理状态
     */
    private fun editedStatus() {
        // isEdited is global to the application and is read by the table click listener.
        // notifyDataSetChanged rebinds every cell for the new mode.
        viewBinding.rlManage.visibility = View.VISIBLE
        RsvtApplication.getInstance().isEdited = true
        viewBinding.tvManageTime.text = "取消"
        homeBoardAdapter.notifyDataSetChanged()
    }
    /**
     * 非管理状态
     */
    private fun normalStatus() {
        //进入普通状态
        viewBinding.rlManage.visibility = View.GONE
        // Leaving management mode also drops the pending type and every selected slot, so a later
        // confirm starts empty.
        RsvtApplication.getInstance().isEdited = false
        viewBinding.tvManageTime.text = "管理桌位时间"
        //结束后要把所有的类都重置
        type = -1
        selectTimeList.clear()
        homeBoardAdapter.notifyDataSetChanged()
    }
    /*********************************************************** 公告栏 ************************************************************/
    /**
     * 公告栏的初始化
     */
    private fun initNewsViewModel() {
        // Bound to the fragment as owner; the observer is removed in onDestroyView.
        newsViewModel = ViewModelProvider(this)[RsvtNewsViewModel::class.java]
        newsViewModel.unReadNews().observe(this) { bean: RsvtUnReadNewsResponseBean? ->
            onUnReadNewsLoaded(bean)
        }
    }

    private fun onUnReadNewsLoaded(bean: RsvtUnReadNewsResponseBean?) {
        // A null response, null data, or a null or empty list all show the empty text and a count
        // of "0".
        if (bean == null || bean.data == null || bean.data?.list == null || bean.data?.list!!.isEmpty()) {
            viewBinding.tvNoContent.visibility = View.VISIBLE
            viewBinding.marqueeView.visibility = View.GONE
            viewBinding.tvCount.text = "0"
            return
        }

        viewBinding.tvNoContent.visibility = View.GONE
        viewBinding.marqueeView.visibility = View.VISIBLE
        viewBinding.marqueeView.setData(bean.data?.list,0)
        // The badge is capped: a total of 150 shows "99+", while 42 shows "42".
        viewBinding.tvCount.text =
            if (bean.data!!.total > 99) "99+" else "${bean.data!!.total}"
    }

    /**
     * With no announcements, the empty text still opens the news list.
     */
    private fun onNoContentClick(v: View) {
        //没新闻时触发
        context?.let { RsvtNewsListActivity.start(it) }
    }

    private fun onArrowClick(v: View) {
        //有新闻时触发
        context?.let { RsvtNewsListActivity.start(it) }
    }




    /*********************************************************** 订单列表 ************************************************************/
    private fun initOrderViewModel() {
        // Returns early on vertical screens, leaving orderViewModel unassigned. The order-list
        // observer uses viewLifecycleOwner; the detail and operate observers use the fragment.
        if (!(mContext as RsvtMainActivity).isHorizontalScreen){
            return
        }
        //创建ViewModel
        orderViewModel = ViewModelProvider(this)[RsvtOrderViewModel::class.java]
        //订单详情
        orderViewModel.orderDetail().observe(this) { bean: RsvtOrderDetailResponseBean ->
            showOrder(bean)
        }
        //订单操作
        orderViewModel.orderOperate().observe(this) { resp: BaseEntity<*>? ->
            onOrderOperated(resp)
        }
        //订单列表
        orderViewModel.orderList().observe(
            (viewLifecycleOwner)
        ) { bean: RsvtOrderListResponseBean? ->
            onOrderListLoaded(bean)
        }
    }

    /**
     * 重试加载
     */
    private fun onErrorRetryClick(view: View) {
        // Reloads the detail for the last order remembered in currentOrderNo.
        showLoadingView()
        orderViewModel.httpOrderDetail(currentOrderNo)
    }

    /**
     * 订单操作后的处理
     */
    private fun onOrderOperated(resp: BaseEntity<*>?) {
        // On failure only the type-4 toast is shown. On success the detail is fetched again, so
        // the status text and confirm-arrival button reflect the change.
        LoadingDialog.dismiss()
        if (!resp!!.isSuccessful) {
            IconToast.makeIconText(mContext, resp.message, 4).show()
            return
        }
        //刷新订单详情
        showLoadingView()
        orderViewModel.httpOrderDetail(currentOrderNo)
        IconToast.makeIconText(mContext, resp.message, 2).show()
    }

    /**
     * 订单详情
     */
    private fun showOrder(resp: RsvtOrderDetailResponseBean?) {
        // A failed response or one with null data hides the panel and shows the error view, whose
        // retry calls onErrorRetryClick.
        if (resp!!.isSuccessful && resp.data != null) {
            dismissStatusView()
            resp.data?.let {
                viewBinding.clOrderDetail?.visibility = View.VISIBLE
                detailData(it)
            }
        }else{
            viewBinding.clOrderDetail?.visibility = View.GONE
            showErrorView(resp.message)
        }
    }

    /**
     * 订单列表
     */
    private fun onOrderListLoaded(resp: RsvtOrderListResponseBean?) {
        //先看看当天有没有订单等待到店
        if (resp != null && resp.isSuccessful && resp.data?.list != null) {
            // When the window from now to midnight has no waiting orders, the whole day is
            // requested once instead. loadToday clears isToday, so a second empty result does not
            // request again.
            if (resp.data?.list!!.isEmpty() && isToday) {
                loadToday()
                return
            }
        }
        // The first order in the list becomes the selected order and its detail is loaded; an
        // empty list leaves the panel as it was.
        if (resp!!.isSuccessful && resp.data?.list != null && resp.data?.list!!.isNotEmpty()) {
            showLoadingView()
            currentOrderNo = resp.data?.list!![0].orderNo
            orderViewModel.httpOrderDetail(currentOrderNo)
        }
    }

    /**
     * 如果订单列表今天没有待到店的数据就加载整天INFO
     */
    private fun loadToday() {
        // Both bounds use today's date, not the selected date; this runs only when the selected
        // date is today.
        val minTime = "${DateUtils.getCurrentTime("yyyy-MM-dd")} 00:00:00"
        val maxTime = "${DateUtils.getCurrentTime("yyyy-MM-dd")} 23:59:59"
        orderViewModel.httpOrderList("", RsvtOrderStatus.WAIT_ARRIVE, minTime, maxTime, 1)
        // Prevents the fallback from running again in onOrderListLoaded.
        isToday = false
    }


    /**
     * 日期
     */
    //当前选择时间
    fun getSelectDate(): String {
        // Month and day are zero-padded to two digits, e.g. month 3 and day 15 become "03" and
        // "15". The year is used as it is.
        var month = currentMonth.toString()
        var day = currentDay.toString()
        if (currentMonth < 10) {
            month = "0$month"
        }
        if (currentDay < 10) {
            day = "0$day"
        }
        // Also caches the result in currentDate, so each call overwrites it.
        currentDate = "$currentYear-$month-$day"
        return currentDate
    }

    /**
     * 月份切换后更新标题日期
     */
    private fun onMonthChanged(year: Int, month: Int) {
        // Only the title changes; the selected date and the table keep their values until a day is
        // picked.
        viewBinding.tvDate.text = "${year}年${month}月"
    }

    /**
     * 确认操作桌的时间段
     */
    private fun onConfirmTableClick(it: View) {
        // Nothing happens until start or stop is checked. type was set to match in
        // onManageChecked.
        if (viewBinding.rgManage.checkedRadioButtonId == -1) {
            return
        }
        // The dialog title depends on which option is checked. The request is sent only when the
        // user confirms, with the current selectTimeList.
        showCommonDialog(
            if (viewBinding.rgManage.checkedRadioButtonId == R.id.rb_start) "启用后，顾客可正常预订该时段" else "禁用该时段，顾客将无法预订哦～",
            "",
            "",
            object : RsvtHitDialog.OnButtomListener {
                override fun onEnter() {
                    LoadingDialog.show(context)
                    homeViewModel.httpTimeStatus(type, selectTimeList)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 更新选中的按钮颜色
     */
    private fun onManageChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        // The confirm button background switches between two drawables, one for "nothing checked"
        // and one for "option checked".
        viewBinding.tvConfirm.setBackgroundResource(
            if (checkedId == -1) R.drawable.corners99_cccccc else R.drawable.corners99_ff2332
        )
        // rb_start maps to 0 and rb_stop to 1; the value is sent as the operation type in
        // httpTimeStatus.
        type = when (checkedId) {
            R.id.rb_start -> 0
            R.id.rb_stop -> 1
            else -> -1
        }
    }


    private fun showCommonDialog(
        title: String?,
        content: String?,
        enter: String?,
        listener: RsvtHitDialog.OnButtomListener?
    ) {
        // One dialog is shared by every prompt. If it is already showing, the new title and
        // listener are ignored and the visible prompt stays.
        if (promptDialog == null) {
            promptDialog = RsvtHitDialog()
        }
        if (promptDialog?.isShow() != true) {
            promptDialog?.setTitle(title)
                ?.setContent(content)
                ?.setEnter(enter)
                ?.setListener(listener)
                ?.show(
                    (context as FragmentActivity?)!!.supportFragmentManager,
                    "dialog"
                )
        }
    }



    /**
     * 去往详情页
     */
    private fun onGoDetailClick(view: View) {
        // With no order selected the button does nothing.
        if (currentOrderNo.isEmpty()) {
            return
        }
        RsvtOrderDetailActivity.start(mContext, currentOrderNo)
    }

    /**
     * 确定到店
     */
    private fun onConfirmArriveClick(view: View) {
        // The arrival prompt needs a selected order. Confirming sends the ARRIVE operation, whose
        // result goes to onOrderOperated.
        if (currentOrderNo.isEmpty()) {
            return
        }
        showCommonDialog(
            "请确定顾客是否已到店",
            "",
            "确定",
            object : RsvtHitDialog.OnButtomListener {
                override fun onEnter() {
                    LoadingDialog.show(context)
                    orderViewModel.httpOrderOperate(currentOrderNo, "", OrderOperateType.ARRIVE)
                }

                override fun onCancel() {}
            })
    }

    private fun onContactClick(v: View) {
        // The number is read from the tag that detailData stores on this view.
        val phone = viewBinding?.ivContact?.tag
        callPhone(phone as String)
    }

    /**
     * 加载详情
     */
    @SuppressLint("WrongConstant")
    private fun detailData(orderDetail: RsvtOrderDetailEntity) {
        // Fills the side panel. Optional rows are hidden when their value is empty.
        viewBinding.tvOrderStatus?.text = orderDetail.orderStatusDesc
        viewBinding.tvOrderId?.text = "订单编号：${orderDetail.orderNo}"

        viewBinding.tvContactValue?.text = orderDetail.contactDetail
        // The ambience key and value rows are hidden together when the name is null or empty.
        if (orderDetail.ambienceName.isNullOrEmpty()) {
            viewBinding.tvAtmosphereValue?.visibility = View.GONE
            viewBinding.tvAtmosphereKey?.visibility = View.GONE
        } else {
            viewBinding.tvAtmosphereValue?.visibility = View.VISIBLE
            viewBinding.tvAtmosphereKey?.visibility = View.VISIBLE
            viewBinding.tvAtmosphereValue?.text = orderDetail.ambienceName
        }
        viewBinding.tvDinnerTimeValue?.text = orderDetail.dineTimeDesc
        viewBinding.tvTableInfoValue?.text = orderDetail.positionInfoDesc
        viewBinding.tvBookAmountValue?.text = orderDetail.orderAmountDesc


        viewBinding.tvOrderStatus?.text = orderDetail.orderStatusDesc
        // Keeps the phone number on the contact icon for onContactClick.
        viewBinding?.ivContact?.tag = orderDetail.contactPhone

        // The confirm-arrival button is shown only when orderStatus is 2.
        if (orderDetail.orderStatus == 2) {
            viewBinding.btConfirmArriveShop?.visibility = View.VISIBLE
        } else {
            viewBinding.btConfirmArriveShop?.visibility = View.GONE
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in without placing the call. If no app
     * can handle it, the exception is caught and a toast is shown.
     */
    private fun callPhone(phone: String) {
        try {
            //用intent启动拨打电话
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            IconToast.makeText(mContext, "设备可能无拨号功能").show()
        }
    }


}
