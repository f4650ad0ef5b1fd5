/*
 * Shows a paged news list that loads through RsvtNewsViewModel and reloads on pull-to-refresh or
 * load-more. initData reads the arguments, wires the refresh and status views, creates the
 * ViewModel and subscribes to its results, then starts the first load. onRefresh and onLoadMore
 * set pageNum and endDatetime before each request, and the observer either replaces or appends
 * rows based on pageNum. In landscape, one row is highlighted through its selected flag, and the
 * chosen item's url is passed to RsvtNewsUrlParser.
 */
package cn.fenvonix.westore.reservation.function.news

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentNewsListBinding
import cn.fenvonix.westore.reservation.function.news.parser.RsvtNewsUrlParser
import cn.fenvonix.westore.reservation.function.news.model.RsvtNewsViewModel
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtNewsEntity
import cn.fenvonix.westore.reservation.decoration.ItemDividerDecoration
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.utils.DateUtils

class RsvtNewsListFragment :
    BaseAppListFragment<RsvtFragmentNewsListBinding, RsvtNewsEntity, BaseRecyclerViewHolder<RsvtNewsEntity>>() {
    private lateinit var mRsvtNewsViewModel: RsvtNewsViewModel

    /**
     * Index of the highlighted row in landscape; it is reset to 0 whenever page 1 arrives.
     */
    private var mLastSelectedPosition: Int = 0
    /**
     * Page number starting at 1; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private var pageNum = 1

    private var mOrderType = -1
    private var mStartTime = ""
    private var mEndTime = ""
    private var orderEntities: ArrayList<RsvtNewsEntity> = arrayListOf()

    /**
     * Cutoff time sent with every request: the current time on refresh, and the first row's
     * endDatetime on load-more.
     */
    private var endDatetime = ""

    companion object {
        /**
         * These argument keys must match the ones read back in initData.
         */
        fun newInstance(type: Int, starTime: String, endTime: String): RsvtNewsListFragment {
            val bundle = Bundle()
            val fragment = RsvtNewsListFragment()
            bundle.putInt("type", type)
            bundle.putString("startTime", starTime)
            bundle.putString("endTime", endTime)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getItemView(viewType: Int): Int {
        return R.layout.rsvt_item_news
    }

    override fun initData() {
        super.initData()

        arguments?.let {
            mOrderType = it.getInt("type")
            mStartTime = it.getString("startTime", "")
            mEndTime = it.getString("endTime", "")
        }

        initRefreshAndLoadMore(viewBinding.srlRefresh, viewBinding.rvIst, "没有更多啦~")

        // The retry action resends the request with the current endDatetime and pageNum.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) { v: View? ->
            showLoadingView()
            mRsvtNewsViewModel.httpNews(endDatetime, pageNum)
        }

        viewBinding.rvIst.layoutManager = LinearLayoutManager(context)
        viewBinding.rvIst.addItemDecoration(ItemDividerDecoration(context))


        // The lateinit ViewModel must be created here, before onRefresh below and before any
        // callback that calls httpNews.
        mRsvtNewsViewModel = ViewModelProvider(this).get(RsvtNewsViewModel::class.java)
        mRsvtNewsViewModel.news().observe(this) { bean ->
            dismissStatusView()
            // On failure, the error view appears only when there are no rows yet, so rows already
            // shown stay on screen.
            if (!bean.isSuccessful) {
                finishRefreshOrLoadMore(false, false)
                if (listData.isEmpty()) {
                    showErrorView(bean.message)
                }
                // Example: load-more moves pageNum from 1 to 2; if that fails, pageNum returns to
                // 1, so the next load-more asks for page 2 again.
                if (pageNum > 1) {
                    pageNum--
                }
                return@observe
            }
            if (bean.data != null && bean.data?.list != null) {
                val result = bean.data?.list
                val empty = (bean.data != null && result != null && result.isEmpty())
                if (!empty) {
                    finishRefreshOrLoadMore(true, !bean.data?.isHasNextPage!!)

                    // Page 1 replaces the whole list and marks its first row as selected, which
                    // matches mLastSelectedPosition being 0.
                    if (pageNum == 1) {
                        orderEntities.clear()
                        mLastSelectedPosition = 0
                        bean.data?.list!![0].selected = 1
                        listData = bean.data?.list
                        // In landscape the first item is opened right away
                        if ((mContext as RsvtNewsListActivity).isHorizontalScreen()) {
                            context?.let { RsvtNewsUrlParser.getInstance(it).parse(bean.data?.list!![0].url) }
                        }
                    } else if (pageNum > 1) {
                        addAll(bean.data?.list)
                    }
                    notifyDataSetChanged()

                    return@observe
                }
            }

            // Reached for a null or empty list; paging stops with no more data, and the empty view
            // appears only on page 1.
            finishRefreshOrLoadMore(true, true)
            if (pageNum == 1) {
                showEmptyView("暂无消息数据哦~")
            }
        }

        showLoadingView()
        onRefresh()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onLoadMore() {
        super.onLoadMore()
        pageNum += 1
        // Load-more keeps the cutoff of the newest row, so later pages are counted against the
        // same time as page 1.
        endDatetime = listData[0].endDatetime
        mRsvtNewsViewModel.httpNews(endDatetime, pageNum)
    }

    override fun onRefresh() {
        super.onRefresh()
        pageNum = 1

        // A refresh uses the current time as the new cutoff.
        endDatetime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")

        mRsvtNewsViewModel.httpNews(endDatetime, pageNum)
    }

    override fun recyclerViewViewId(): Int {
        return R.id.rv_ist
    }

    override fun getViewHolder(
        view: View?,
        viewType: Int
    ): BaseRecyclerViewHolder<RsvtNewsEntity>? {
        return if (view == null) null else NewsViewHolder(view)
    }

    override fun updateViewAndData(
        position: Int,
        entity: RsvtNewsEntity?,
        holder: BaseRecyclerViewHolder<RsvtNewsEntity>?
    ) {
        holder?.setViewHolderCallback { childViewId: Int, itemEntity: RsvtNewsEntity, payload: Any? ->
            // In landscape the clicked item is marked as selected
            if ((mContext as RsvtNewsListActivity).isHorizontalScreen()) {
                // Tapping the row that is already highlighted ends here, so its url is not parsed
                // again.
                if (mLastSelectedPosition == position) {
                    return@setViewHolderCallback
                }
                // The selected flags are swapped and both rows are redrawn, so only one row stays
                // highlighted.
                listData[position].selected = 1
                listData[mLastSelectedPosition].selected = 0
                notifyItemChanged(mLastSelectedPosition)
                notifyItemChanged(position)
                mLastSelectedPosition = position
            }

            // In portrait this runs on every tap, with no change to selection.
            context?.let { RsvtNewsUrlParser.getInstance(it).parse(itemEntity.url) }
        }

        holder?.update(entity, null)
    }

    override fun refreshViewId(): Int = 0

    interface OnItemClickCallBack {
        fun onItemClick(shopCode: String, reservationNo: String)
    }
}
