/*
 * Shows a pull-to-refresh list of atmosphere entries whose first row is a placeholder entry, drawn
 * with the header layout and holder, while every later row uses the item holder. The view model's
 * list LiveData feeds onAtmosphereListLoaded, which rebuilds the shared list behind a fresh
 * placeholder. Row holders report taps through onItemAction, which opens the detail screen, sends
 * a status change or asks before deleting. Status and delete replies arrive on the second
 * LiveData, which shows a toast and reloads. model is lateinit and set in initData, so onRefresh
 * must not run before initData.
 */
package cn.fenvonix.westore.reservation.function.atmosphere

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentAtmosphereBinding
import cn.fenvonix.westore.reservation.decoration.ItemDividerDecoration
import cn.fenvonix.westore.reservation.function.atmosphere.model.RsvtAtmosphereViewModel
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereEntity
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereListResponseBean
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast

class RsvtAtmosphereFragment : BaseAppListFragment<RsvtFragmentAtmosphereBinding?, RsvtAtmosphereEntity, BaseRecyclerViewHolder<RsvtAtmosphereEntity>>() {

    companion object {
        fun newInstance(): RsvtAtmosphereFragment {
            val bundle = Bundle()
            val fragment = RsvtAtmosphereFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var model: RsvtAtmosphereViewModel
    /**
     * Backing list given to setListData; index 0 always holds the placeholder, so its size is one
     * more than the number of loaded entries.
     */
    private val list = arrayListOf<RsvtAtmosphereEntity>()
    /**
     * Created lazily and reused by showCommonDialog; dismissed in onDestroyView.
     */
    private var promptDialog: RsvtHitDialog? = null

    override fun refreshViewId(): Int {
        return 0
    }

    override fun recyclerViewViewId(): Int {
        return R.id.rv_ist
    }

    override fun getItemView(viewType: Int): Int {
        // viewType comes from getItemViewType, where only position 0 gives 0.
        return if (viewType == 0) R.layout.rsvt_item_atmosphere_header
        else R.layout.rsvt_item_atmosphere
    }

    override fun initData() {
        super.initData()
        initRefresh(viewBinding!!.srlRefresh)
        initHttpStatusViewManager(viewBinding!!.root, R.id.ll_http_status) { view -> onRetryClick(view) }

        //创建默认的线性布局
        viewBinding!!.rvIst.layoutManager = LinearLayoutManager(context)

        if (RsvtApplication.getInstance().isHorizontalScreen) {
            viewBinding!!.rvIst.addItemDecoration(ItemDividerDecoration(context, LinearLayoutManager.HORIZONTAL))
        } else {
            viewBinding!!.rvIst.addItemDecoration(ItemDividerDecoration(context))
        }

        // The first row is always the header entry
        list.add(RsvtAtmosphereEntity("", "", 0, 0))
        // Shown at once so the header appears before the first response arrives.
        setListData(list)
        notifyDataSetChanged()

        model = ViewModelProvider(this)[RsvtAtmosphereViewModel::class.java]
        model.atmosphereList().observe(this) { bean -> onAtmosphereListLoaded(bean) }
        model.atmosphere().observe(this) { entity -> onAtmosphereResult(entity) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super; code that later reaches viewBinding!! would throw.
        viewBinding = null
        // Only a dialog that is showing is dismissed and released; otherwise the instance is kept.
        if (promptDialog != null && promptDialog!!.isShow) {
            promptDialog!!.dismiss()
            promptDialog = null
        }
    }

    override fun getViewHolder(view: View?, viewType: Int): BaseRecyclerViewHolder<RsvtAtmosphereEntity>? {
        return if (viewType == 0){
            view?.let { RsvtAtmosphereHeaderViewHolder(it) }
        }else{
            view?.let { RsvtAtmosphereViewHolder(it) }
        }
    }

    override fun updateViewAndData(viewType: Int, data: RsvtAtmosphereEntity?, holder: BaseRecyclerViewHolder<RsvtAtmosphereEntity>?) {
        // The callback is set again on every bind because holders are recycled between rows.
        holder?.setViewHolderCallback { action, entity, extras -> onItemAction(action, entity, extras) }

        // The count includes the placeholder, e.g. 3 loaded entries pass 4.
        holder?.update(data, viewType, list.size)
    }

    override fun onRefresh() {
        super.onRefresh()
        model.httpAtmosphereList()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made in the detail screen show up when returning.
        showLoadingView()
        onRefresh()
    }

    private fun onRetryClick(view: View) {
        showLoadingView()
        onRefresh()
    }

    private fun onAtmosphereListLoaded(bean: RsvtAtmosphereListResponseBean) {
        dismissStatusView()
        // On failure the current rows stay and only the refresh indicator stops.
        if (!bean.isSuccessful) {
            finishRefresh(false)
            return
        }
        dismissStatusView()
        finishRefresh(true)
        // The placeholder is added back so it stays at index 0; null data leaves only the header.
        list.clear()
        list.add(RsvtAtmosphereEntity("", "", 0, 0))
        val data = bean.data
        if (data != null) {
            list.addAll(data)
        }
        setListData(list)
        notifyDataSetChanged()
    }

    private fun onItemAction(action: Int, data: RsvtAtmosphereEntity, extras: Any?) {
        when (action) {
            2000 -> {
                // The header row is not counted towards the limit
                if (list.size - 1 >= 20) {
                    IconToast.makeText(context, "当前数量已达上限，不可再新增").show()
                    return
                }
                if (context == null) {
                    return
                }
                RsvtAtmosphereDetailActivity.start(requireContext())
            }
            2001 -> {
                LoadingDialog.show(context)
                // extras must be an Int here, or the cast throws ClassCastException.
                model.httpAtmosphereStatus(data.ambienceCode, extras as Int)
            }
            2002 -> {
                if (context == null) {
                    return
                }
                RsvtAtmosphereDetailActivity.start(requireContext(), data.ambienceCode, data.ambienceName)
            }
            2003 -> {
                // The delete request is sent only from onEnter; cancelling does nothing.
                showCommonDialog("删除后，已设置的氛围布置将失效，请谨慎操作是否删除？", "", "确定", object : RsvtHitDialog.OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(context)
                        model.httpAtmosphereDelete(data.ambienceCode)
                    }

                    override fun onCancel() {
                    }
                })
            }
            else -> throw RuntimeException()
        }
    }

    private fun onAtmosphereResult(entity: BaseEntity<*>) {
        // Closes the loading dialog opened before a status or delete request, whatever the
        // outcome.
        LoadingDialog.dismiss()
        if (!entity.isSuccessful) {
            IconToast.makeIconText(context, entity.message, 4).show()
            return
        }
        IconToast.makeIconText(context, entity.message, 2).show()
        // On success the list is fetched again so the change shows.
        showLoadingView()
        onRefresh()
    }

    private fun showCommonDialog(title: String, content: String, confirm: String, listener: RsvtHitDialog.OnButtomListener) {
        if (promptDialog == null) {
            promptDialog = RsvtHitDialog()
        }
        // While the dialog is already showing, the new title and listener are ignored.
        if (!promptDialog!!.isShowing) {
            // The cast requires the host context to be a FragmentActivity.
            promptDialog!!.setTitle(title).setContent(content).setEnter(confirm).setListener(listener).show((context as FragmentActivity).supportFragmentManager, "dialog")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0
        else 1
    }
}
