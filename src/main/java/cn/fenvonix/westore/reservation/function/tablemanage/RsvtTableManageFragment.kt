/*
 * Lists the store's tables in a pull-to-refresh RecyclerView, with header shortcuts to add a table
 * or manage areas. initData sets up the refresh layout, the status view with retry, and the list,
 * then obtains RsvtTableViewModel and observes its table LiveData. Every onResume shows loading
 * and calls onRefresh, which asks the model to fetch, so the list reloads each time the screen
 * returns to the foreground. Each response flows into initBannerListInfo, which chooses the error,
 * empty or content state. Every method first checks PatchProxy and returns early when a patch
 * handles the call.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentTableBinding
import cn.fenvonix.westore.reservation.decoration.ItemDividerDecoration
import cn.fenvonix.westore.reservation.function.tablemanage.adapter.TableViewHolder
import cn.fenvonix.westore.reservation.function.tablemanage.model.RsvtTableViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableEntity
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableListResponseBean
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 桌位管理
 */
class RsvtTableManageFragment : BaseAppListFragment<RsvtFragmentTableBinding, RsvtTableEntity, BaseRecyclerViewHolder<RsvtTableEntity>>() {

    private var list = ArrayList<RsvtTableEntity>()
    /**
     * Assigned in initData. onRefresh reads it, so a refresh before initData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: RsvtTableViewModel
    /**
     * Cleared in onDestroyView only while the dialog is showing.
     */
    private var mPromptDialog: RsvtHitDialog? = null

    /**
     * Every item type inflates the same row layout.
     */
    override fun getItemView(type: Int): Int = R.layout.rsvt_item_table

    override fun refreshViewId(): Int = 0

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4526, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initData()
        initRefresh(viewBinding.srlRefresh)
        // The retry action on the status view leads to retryLoad, which reloads the same way
        // onResume does.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) { v: View -> retryLoad(v) }
        viewBinding.rvIst.layoutManager = LinearLayoutManager(context)
        viewBinding.rvIst.addItemDecoration(ItemDividerDecoration(context))
        // The provider is scoped to this fragment, so repeated initData calls on the same fragment
        // get the same model.
        model = ViewModelProvider(this).get(RsvtTableViewModel::class.java)
        // The fragment itself is the lifecycle owner, and each value the model posts is handed to
        // initBannerListInfo.
        model.tableList().observe(this) { bean -> initBannerListInfo(bean) }

    }

    override fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4527, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initListener()
        viewBinding?.viewHead?.clTableAdd?.setOnClickListener { v -> openTableDetail(v) }
        viewBinding?.viewHead?.clAreaManage?.setOnClickListener { v -> openAreaManage(v) }
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4528, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // The loading view is shown before the fetch, so it covers the list until the observer
        // delivers a response.
        showLoadingView()
        onRefresh()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4530, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // The binding is dropped after the base teardown has run.
        viewBinding = null
        // A dialog that exists but is not showing is neither dismissed nor cleared.
        if (mPromptDialog != null && mPromptDialog!!.isShow) {
            mPromptDialog?.dismiss()
            mPromptDialog = null
        }
    }

    private fun initBannerListInfo(bean: RsvtTableListResponseBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, bean), null, changeQuickRedirect, true, 4534, arrayOf<Class<*>>(RsvtTableManageFragment::class.java, RsvtTableListResponseBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any earlier status view is removed before one of the three outcomes is chosen.
        dismissStatusView()
        // On failure, the refresh stops as unsuccessful, and the bean's message is shown or the
        // default text if it is null. The rows are also cleared, so stale tables do not stay under
        // the error view.
        if (!bean.isSuccessful) {
            finishRefresh(false)
            showErrorView(bean.message ?: "数据加载失败")
            listData.clear()
            notifyDataSetChanged()
            return
        }
        // A null or empty data list counts as a successful refresh but shows the empty prompt; for
        // example, data = [] ends with listData cleared and the empty view visible.
        if (bean.data.isNullOrEmpty()) {
            finishRefresh(true)
            showEmptyView("暂无桌位，请前往新增")
            listData.clear()
            notifyDataSetChanged()
            return
        }
        dismissStatusView()
        finishRefresh(true)
        // The adapter data is replaced with the response's own list reference rather than a copy.
        listData = bean.data
        notifyDataSetChanged()
    }


    override fun recyclerViewViewId(): Int = R.id.rv_ist
    override fun onRefresh() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4529, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The base refresh handling runs first, then the model starts the request; its result
        // arrives asynchronously through the observer set in initData.
        super.onRefresh()
        model.httpTableList()
    }

    override fun updateViewAndData(pos: Int, item: RsvtTableEntity?, viewHolder: BaseRecyclerViewHolder<RsvtTableEntity>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pos, item, viewHolder), this, changeQuickRedirect, false, 4531, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, RsvtTableEntity::class.java, BaseRecyclerViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        // The holder receives the item, its position and the size of list as the count.
        viewHolder?.update(item, pos, list.size)
    }


    override fun getViewHolder(view: View?, type: Int): BaseRecyclerViewHolder<RsvtTableEntity>? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(view, type), this, changeQuickRedirect, false, 4532, arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!), BaseRecyclerViewHolder::class.java)
        if (patch.isSupported) {
            // When a patch handles this, its result is cast to the holder type and returned.
            return patch.result as BaseRecyclerViewHolder<RsvtTableEntity>
        }
        // A null view yields a null holder; otherwise every row gets a TableViewHolder.
        return view?.let { TableViewHolder(it) }
    }

    /**
     * 刷新加载
     * @param v
     */
    private fun retryLoad(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, v), null, changeQuickRedirect, true, 4533, arrayOf<Class<*>>(RsvtTableManageFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        showLoadingView()
        onRefresh()
    }

    /**
     * 添加桌子
     * @param v
     */
    private fun openTableDetail(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, v), null, changeQuickRedirect, true, 4535, arrayOf<Class<*>>(RsvtTableManageFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Nothing opens when the fragment is detached and context is null.
        context?.let { RsvtTableDetailActivity.start(it) }
    }

    /**
     * 区域管理
     * @param v
     */
    private fun openAreaManage(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, v), null, changeQuickRedirect, true, 4536, arrayOf<Class<*>>(RsvtTableManageFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        context?.let { RsvtAreaActivity.start(it) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 创建一个RsvtTableManageFragment
         * @return
         */
        fun newInstance(): RsvtTableManageFragment {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4537, arrayOf<Class<*>>(), RsvtTableManageFragment::class.java)
            if (patch.isSupported) {
                return patch.result as RsvtTableManageFragment
            }
            // The arguments bundle is empty; the shown code reads no arguments.
            val args = Bundle()
            val fragment = RsvtTableManageFragment()
            fragment.arguments = args
            return fragment
        }

    }


}
