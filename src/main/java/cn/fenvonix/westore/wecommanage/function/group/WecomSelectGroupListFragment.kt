/*
 * Shows a paged, searchable list of groups, lets the user mark one, and returns it to the host
 * activity. initData creates the view model and observes its list responses. Refresh, load-more
 * and search each set pageNum and searchContent and then call http, and the observer reads those
 * same fields to decide whether a response replaces the list or extends it. Each page marks the
 * entry whose chatId equals the host activity's selectedId, item clicks move that mark, and
 * selectedEntity follows it until confirm sends it back. The model is assigned in initData, so
 * http must not run before that.
 */
package cn.fenvonix.westore.wecommanage.function.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.WecomApplication
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.wecommanage.databinding.WecomFragmentSelectGroupBinding
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupEntity
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupListResponseBean
import cn.fenvonix.westore.wecommanage.function.group.model.WecomSelectGroupViewModel
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import kotlin.text.isBlank

/**
 *  @describe 社群
 */
class WecomSelectGroupListFragment
    : BaseAppListFragment<WecomFragmentSelectGroupBinding, WecomGroupEntity, BaseRecyclerViewHolder<WecomGroupEntity>>() {

    // Assigned in initData; calling http earlier throws UninitializedPropertyAccessException.
    private lateinit var model: WecomSelectGroupViewModel
    // Passed unchanged to every list request; it stays -1 unless a caller sets it.
    var type = -1
    // Page numbers start at 1; the observer treats 1 as a fresh list and any larger value as a
    // page to append.
    private var pageNum = 1
    private var searchContent: String = ""
    // Stays null if no entry matched selectedId and nothing was clicked; confirm then sends a null
    // extra.
    private var selectedEntity: WecomGroupEntity? = null

    // Only resets the field and triggers no reload; the next request runs with an empty search.
    fun clearContent() {
        searchContent = ""
    }

    override fun getItemView(i: Int): Int {
        return R.layout.wecom_item_select_group
    }

    fun http() {
        model.httpSelectGroupList(type, pageNum, searchContent)
    }

    override fun initData() {
        super.initData()
        //横屏模式下 限制下拉
        if (WecomApplication.getInstance().isHorizontalScreen) {
            setEnableOverScrollDrag(false)
        }
        initRefreshAndLoadMore(viewBinding!!.srlRefresh, viewBinding!!.rvIst, "没有更多啦~")
        // Retrying from the status view calls loadData(true), which restarts from page 1 with the
        // current search text.
        initHttpStatusViewManager(viewBinding!!.root, R.id.ll_http_status) { v: View? -> loadData(true) }
        viewBinding!!.rvIst.layoutManager = LinearLayoutManager(context)
        model = ViewModelProvider(this).get(WecomSelectGroupViewModel::class.java)
        model.selectGroupList().observe(this) { response: WecomGroupListResponseBean? ->
            dismissStatusView()
            // The !! throws if the LiveData delivers a null response.
            if (!response!!.isSuccessful) {
                finishRefreshOrLoadMore(false, true)
                //没有数据
                if (pageNum == 1) {
                    viewBinding?.gpContent?.visibility = View.GONE
                    (context as? WecomSelectGroupActivity)?.hide()
                    // These two codes show the status view with an image and the server message;
                    // any other failure shows the error view, with fallback text when the message
                    // is null.
                    if (response.code == 333005 || response.code == 333003) {
                        showStatusView(2, R.mipmap.icon_ip_no_logistics, response.message)
                    } else {
                        showErrorView(response.message ?: "数据加载失败")
                    }
                }
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again: if page 3 fails, pageNum goes back to 2 and the next attempt
                // requests 3.
                if (pageNum > 1) {
                    pageNum--
                }
                return@observe
            }
            val list = response.data.list
            // A null list does not stop here and falls through to the content path.
            if (list != null && list.isEmpty()) {
                finishRefreshOrLoadMore(false, true)
                //没有数据
                if (pageNum == 1) {
                    viewBinding?.gpContent?.visibility = View.GONE
                    (context as? WecomSelectGroupActivity)?.hide()
                    // isBlank already covers isEmpty; a blank search shows the no-data text, and
                    // any other search shows the no-results text.
                    showEmptyView(if (searchContent.isEmpty() || searchContent.isBlank()) "暂无社群数据哦~" else "没有查询到相关社群哦~")
                }
                return@observe
            }
            dismissStatusView()
            // Load-more is marked finished when the response reports no next page.
            finishRefreshOrLoadMore(true, !response.data.isHasNextPage)
            viewBinding?.gpContent?.visibility = View.VISIBLE
            (context as? WecomSelectGroupActivity)?.show()
            if (pageNum == 1) {
                //第一页--默认选中
                setListData(response.data.list)
                // Marks are only applied when the host is WecomSelectGroupActivity; under any
                // other host, entities keep the selected values they arrived with.
                if (context is WecomSelectGroupActivity) {
                    for (wecomGroupEntity in listData) {
                        if (wecomGroupEntity.chatId == (context as WecomSelectGroupActivity).selectedId) {
                            wecomGroupEntity.selected = 1
                            selectedEntity = wecomGroupEntity
                        } else {
                            wecomGroupEntity.selected = 0
                        }
                    }
                }
            } else {
                if (context is WecomSelectGroupActivity) {
                    val pageList = response.data.list
                    // The entries of a new page are marked before addAll, so appended rows already
                    // carry their state, and a match here replaces selectedEntity.
                    if (pageList != null) {
                        for (wecomGroupEntity in pageList) {
                            if (wecomGroupEntity.chatId == (context as WecomSelectGroupActivity).selectedId) {
                                wecomGroupEntity.selected = 1
                                selectedEntity = wecomGroupEntity
                            } else {
                                wecomGroupEntity.selected = 0
                            }
                        }
                    }
                }
                addAll(response.data.list)
            }
            notifyDataSetChanged()
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding!!.tvConfirm.setOnClickListener {
            val intent = Intent()
            // The result goes under the key "data"; selectedEntity may be null here.
            intent.putExtra("data", selectedEntity)
            (context as FragmentActivity).setResult(Activity.RESULT_OK, intent)
            (context as FragmentActivity).finish()
        }
    }

    // loadData(false) sends no request; it only hides the status view and the content group.
    fun loadData(isLoad: Boolean) {
        if (isLoad) {
            showLoadingView()
            updateOrderList(searchContent)
        } else {
            dismissStatusView()
            viewBinding?.gpContent?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    // The page is incremented before the request; the observer decrements it again if the response
    // fails.
    override fun onLoadMore() {
        super.onLoadMore()
        //加载更多
        pageNum++
        http()
    }

    override fun onRefresh() {
        super.onRefresh()
        //刷新数据
        pageNum = 1
        http()
    }

    override fun recyclerViewViewId(): Int {
        return R.id.rv_ist
    }

    override fun refreshViewId(): Int {
        return 0
    }

    // Any search resets to page 1, so the observer replaces the list instead of appending to it.
    fun updateOrderList(searchContent: String) {
        this.searchContent = searchContent
        showLoadingView()
        pageNum = 1
        http()
    }

    override fun getViewHolder(view: View?, i: Int): BaseRecyclerViewHolder<WecomGroupEntity>? {
        return if (view == null) {
            null
        } else WecomSelectGroupHolder(view)
    }

    override fun updateViewAndData(i: Int, t: WecomGroupEntity?, baseRecyclerViewHolder: BaseRecyclerViewHolder<WecomGroupEntity>?) {
        // The callback is set again on every bind; an item click marks each entry across the whole
        // listData whose chatId matches the clicked one, clears all others, and redraws. Callback
        // ids other than 6001 are ignored.
        baseRecyclerViewHolder?.setViewHolderCallback { i, data, t1 ->
            when (i) {
                // 条目点击
                6001 -> {
                    for (wecomGroupEntity in listData) {
                        if (wecomGroupEntity.chatId == data.chatId) {
                            wecomGroupEntity.selected = 1
                            selectedEntity = data
                        } else {
                            wecomGroupEntity.selected = 0
                        }
                    }
                    notifyDataSetChanged()
                }
                else -> {
                }
            }
        }
        baseRecyclerViewHolder?.update(t, listData.size)
    }

    companion object {
        /**
         * The bundle is empty, so type keeps its default of -1 unless it is set after creation.
         */
        fun newInstance(): WecomSelectGroupListFragment {
            val args = Bundle()
            val fragment = WecomSelectGroupListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
