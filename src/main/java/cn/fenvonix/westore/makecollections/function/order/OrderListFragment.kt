/*
 * initData wires the pieces in order: it reads the tab type from the arguments, sets up refresh
 * and load-more, the HTTP status view, the event bus and the view model, observes the order-list
 * results, then requests page one. Every request goes through load, which records pageNum first so
 * the single observer can tell whether a result replaces the list or is appended. Pull-to-refresh,
 * a new date range and the 7003 event all restart at page one; load-more asks for pageNum + 1.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.makecollections.McApplication
import cn.fenvonix.westore.makecollections.R
import cn.fenvonix.westore.makecollections.function.order.model.McOrderViewModel
import cn.fenvonix.westore.makecollections.function.order.model.OrderType
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderEntity
import cn.fenvonix.westore.makecollections.global.McPublicEventBus
import cn.fenvonix.westore.makecollections.utils.DateUtils
import com.cyredex.retail.statusview.HttpStatusViewManager
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.eventbus.EventBus
import com.cyredex.retail.westore.base.utils.PriceTool

/**
 * One order tab: the paged orders (type OrderType.ORDER) or refund orders of the chosen date
 * range. A tap opens the detail: beside the list in landscape (event 7001/7002), else its own
 * screen. After a refund (event 7003) both tabs reload.
 */
class OrderListFragment : BaseRecyclerFragment<McOrderEntity, OrderListFragment.OrderViewHolder>() {

    private lateinit var model: McOrderViewModel
    private lateinit var statusView: HttpStatusViewManager
    private var type = OrderType.ORDER
    /**
     * Page of the latest request; the observer uses it to replace or append, and it is stepped
     * back when a later page fails.
     */
    private var pageNum = 1
    /**
     * The default range is the whole of today; changeTime replaces both strings as given.
     */
    private var startTime = DateUtils.today + " 00:00:00"
    private var endTime = DateUtils.today + " 23:59:59"

    override fun getContent(): Int = R.layout.mc_fragment_order_list

    override fun refreshViewId(): Int = R.id.srl_refresh

    override fun recyclerViewViewId(): Int = R.id.rv_ist

    override fun getItemView(viewType: Int): Int = R.layout.mc_item_order

    override fun getViewHolder(view: View, viewType: Int): OrderViewHolder = OrderViewHolder(view, type)

    override fun updateViewAndData(position: Int, data: McOrderEntity?, viewHolder: OrderViewHolder?) {
        viewHolder?.update(data, null)
    }

    override fun initData() {
        super.initData()
        type = arguments?.getInt("statusCode") ?: OrderType.ORDER
        initRefreshAndLoadMore(mRefreshLayout, "没有更多啦~")
        statusView = HttpStatusViewManager(requireView(), R.id.ll_http_status)
        setSupportEventBus(true)
        model = ViewModelProvider(this)[McOrderViewModel::class.java]
        model.orderList().observe(viewLifecycleOwner) { bean ->
            statusView.dismissView()
            // A failed later page steps pageNum back, so the next load-more asks for the same page
            // again. Example: page 3 fails, pageNum returns to 2, and onLoadMore requests 3. A
            // failed first page empties the list and offers a retry.
            if (bean == null || !bean.isSuccessful) {
                finishRefreshOrLoadMore(false, true)
                if (pageNum > 1) {
                    pageNum--
                } else {
                    setListData(null)
                    notifyDataSetChanged()
                    statusView.showStatusView(1, bean?.message ?: "数据加载失败") { load(1) }
                }
                return@observe
            }
            val list = bean.data?.list ?: ArrayList()
            if (pageNum == 1) setListData(list) else addAll(list)
            notifyDataSetChanged()
            // Load-more ends whenever the answer does not say a next page exists, including when
            // data or the flag is missing.
            finishRefreshOrLoadMore(true, bean.data?.isHasNextPage != true)
            // Checked after adding, so an empty later page does not show the empty state while
            // earlier rows remain.
            if (listData.isEmpty()) {
                statusView.showStatusView(2, "暂无订单") { load(1) }
            }
        }
        load(1)
    }

    private fun load(page: Int) {
        // Set before the request so the result is matched to this page.
        pageNum = page
        model.httpOrderList(type, startTime, endTime, page)
    }

    /** A new date range reloads the list from page one. */
    fun changeTime(start: String, end: String) {
        startTime = start
        endTime = end
        load(1)
    }

    override fun onRefresh() {
        super.onRefresh()
        load(1)
    }

    override fun onLoadMore() {
        load(pageNum + 1)
    }

    override fun onReceiveEvent(event: Any?) {
        if (event is McPublicEventBus && event.eventType == 7003) {
            load(1)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A tap on a row without an order number, or outside the list, does nothing.
        val orderNo = listData.getOrNull(position)?.orderNo ?: return
        if (McApplication.getInstance().isHorizontalScreen) {
            // Every type other than ORDER posts 7002.
            EventBus().post(McPublicEventBus(if (type == OrderType.ORDER) 7001 else 7002, orderNo))
        } else {
            McOrderDetailActivity.start(requireContext(), type, orderNo)
        }
    }

    /** A row: order (or refund order) number, time and amount of its kind. */
    class OrderViewHolder(itemView: View, private val type: Int) : BaseRecyclerViewHolder<McOrderEntity>(itemView) {
        override fun initView() {}
        override fun initData() {}
        override fun initListener() {}

        override fun update(data: McOrderEntity?, payload: Any?) {
            super.update(data, payload)
            // Any type other than ORDER shows the refund fields; a missing number or time shows as
            // empty text.
            val refund = type != OrderType.ORDER
            (findViewById(R.id.tv_order_no) as TextView).text = (if (refund) data?.refundOrderNo else data?.orderNo) ?: ""
            (findViewById(R.id.tv_time) as TextView).text = (if (refund) data?.refundTime else data?.payTime) ?: ""
            (findViewById(R.id.tv_amount) as TextView).text = context.getString(R.string.rmb) +
                PriceTool.trailingZeros(if (refund) data?.refundCashAmount else data?.realPayAmount)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(statusCode: Int): OrderListFragment {
            val fragment = OrderListFragment()
            // Kept in the arguments, which initData reads, so the type survives the fragment being
            // recreated.
            fragment.arguments = Bundle().apply { putInt("statusCode", statusCode) }
            return fragment
        }
    }
}
