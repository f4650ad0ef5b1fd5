/*
 * Shows the table areas as a list whose first row is a header, and lets the user add, rename and
 * delete areas. initData sets up refresh, the status view and the RecyclerView, then observes two
 * streams from RsvtAreaViewModel. areaList fills the list. atmosphere reports the result of each
 * save or delete and reloads the list on success. Row holders report taps through a typed
 * callback, which opens the input dialog or the confirm dialog; those dialogs then issue
 * httpAreaSave or httpAreaDelete.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentAtmosphereBinding
import cn.fenvonix.westore.reservation.function.tablemanage.viewholder.AreaHeaderViewHolder
import cn.fenvonix.westore.reservation.function.tablemanage.viewholder.AreaItemViewHolder
import cn.fenvonix.westore.reservation.function.tablemanage.model.RsvtAreaViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaEntity
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaListResponseBean
import cn.fenvonix.westore.reservation.decoration.ItemDividerDecoration
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.http.BaseEntity
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast
import java.util.ArrayList

class RsvtAreaFragment : BaseAppListFragment<RsvtFragmentAtmosphereBinding, RsvtAreaEntity, BaseRecyclerViewHolder<RsvtAreaEntity>>() {

    /**
     * Assigned in initData before the first onRefresh, so onRefresh must not run before initData
     * or this lateinit property throws.
     */
    private lateinit var model: RsvtAreaViewModel
    /**
     * Each dialog is kept in a field so onDestroyView can dismiss it if it is still showing.
     */
    private var mPromptDialog: RsvtHitDialog? = null
    private var mInputDialog: RsvtInputDialog? = null
    private var list: ArrayList<RsvtAreaEntity> = ArrayList()

    override fun getItemView(viewType: Int): Int {
        // View type 0 matches getItemViewType, which returns 0 only for position 0, so only the
        // first row uses the header layout.
        return if (viewType == 0) {
            R.layout.rsvt_item_area_header
        } else {
            R.layout.rsvt_item_area
        }
    }

    override fun initData() {
        super.initData()
        initRefresh(viewBinding.srlRefresh)
        // The retry action on the error or empty status view shows loading again and repeats the
        // list request.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) { view ->
            showLoadingView()
            onRefresh()
        }

        viewBinding.rvIst.apply {
            layoutManager = LinearLayoutManager(this@RsvtAreaFragment.context)
            // In landscape the dividers are drawn with horizontal orientation; otherwise the
            // decoration's default is used.
            if (RsvtApplication.getInstance().isHorizontalScreen) {
                addItemDecoration(ItemDividerDecoration(this@RsvtAreaFragment.context, LinearLayout.HORIZONTAL))
            } else {
                addItemDecoration(ItemDividerDecoration(this@RsvtAreaFragment.context))
            }
        }

        // Scoped to this fragment, so both observers below and the request methods share one model
        // instance.
        model = ViewModelProvider(this).get(RsvtAreaViewModel::class.java)

        //监听 - 列表
        model.areaList().observe(this, { bean ->
            if (!bean.isSuccessful) {
                // A failed load ends the refresh as unsuccessful and shows the server message, or
                // a fixed fallback when the message is null.
                finishRefresh(false)
                showErrorView(bean.message ?: "数据加载失败")
                return@observe
            }
            val data = bean.data
            // A null list shows the empty view, and the refresh still counts as successful; an
            // empty one still gets the header row, whose add button adds the first area.
            if (data == null) {
                finishRefresh(true)
                showEmptyView("暂无区域数据")
                return@observe
            }
            dismissStatusView()
            finishRefresh(true)
            // 首项为表头
            bean.data?.add(0, RsvtAreaEntity())
            setListData(bean.data)
            notifyDataSetChanged()
        })

        //监听 - 新增/编辑/删除
        model.atmosphere().observe(this, { bean ->
            LoadingDialog.dismiss()
            if (!bean.isSuccessful) {
                // Server code 333044 on a failed request gets an information dialog whose buttons
                // do nothing. Every other failure shows the server message as a toast.
                if (bean.code == 333044) {
                    showCommonDialog("该区域已关联桌位，暂无法删除，请取消关联后再操作", "", "确定", object : RsvtHitDialog.OnButtomListener {

                        override fun onEnter() {
                        }

                        override fun onCancel() {
                        }

                    })
                } else {
                    IconToast.makeIconText(context, bean.message, 4).show()
                }
            } else {
                // After a successful save or delete, the list is requested again so the change
                // appears.
                IconToast.makeIconText(context, bean.message, 2).show()
                showLoadingView()
                onRefresh()

            }
        })

        showLoadingView()
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        // A dialog that is not showing keeps its reference; only a showing one is dismissed and
        // cleared.
        if (mPromptDialog?.isShow() == true) {
            mPromptDialog?.dismiss()
            mPromptDialog = null
        }
        if (mInputDialog?.isShow() == true) {
            mInputDialog?.dismiss()
            mInputDialog = null
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        model.httpAreaList()
    }

    override fun recyclerViewViewId(): Int {
        return R.id.rv_ist
    }

    override fun refreshViewId(): Int {
        // The refresh layout is handed over directly through initRefresh in initData.
        return 0
    }

    override fun getViewHolder(view: View?, viewType: Int): BaseRecyclerViewHolder<RsvtAreaEntity>? {
        if (viewType == 0) {
            return view?.let { AreaHeaderViewHolder(it) }
        }
        return view?.let { AreaItemViewHolder(it) }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0
        else 1
    }

    override fun updateViewAndData(pos: Int, entity: RsvtAreaEntity?, holder: BaseRecyclerViewHolder<RsvtAreaEntity>?) {
        // The callback is set again on each bind. Its own entity parameter shadows the bound one,
        // so edit and delete act on the entity the holder passes back.
        holder?.setViewHolderCallback { type, entity, data ->
            when (type) {
                2000 -> { //新增
                    // Subtracting one leaves out the header row. For example, 20 areas give a size
                    // of 21, so 20 >= 20 blocks adding another.
                    if ((listData.size - 1) >= 20) {
                        IconToast.makeText(context, "当前数量已达上限，不可再新增").show()
                        return@setViewHolderCallback
                    }
                    // An empty zoneCode makes showInputDialog send an add request rather than an
                    // edit.
                    showInputDialog("新增桌位区域", "", "")
                }

                4001 -> { //编辑
                    showInputDialog("编辑桌位区域", entity.zoneCode, entity.zoneName)
                }

                4002 -> { //删除
                    showCommonDialog("请确定是否删除", "", "确定", object : RsvtHitDialog.OnButtomListener {

                        override fun onEnter() {
                            LoadingDialog.show(context)
                            // The result arrives through the atmosphere observer, which dismisses
                            // this loading dialog.
                            model.httpAreaDelete(entity.zoneCode)
                        }

                        override fun onCancel() {
                        }
                    })
                }
            }
        }

        // The holder receives the total size, header included.
        holder?.update(entity, pos, listData.size)
    }

    private fun showCommonDialog(title: String, content: String, confirmText: String, listener: RsvtHitDialog.OnButtomListener?) {
        // One prompt dialog is created lazily and reused. A request made while it is already
        // showing is ignored.
        mPromptDialog ?: let {
            mPromptDialog = RsvtHitDialog()
        }
        mPromptDialog?.let {
            if (!it.isShowing()) {
                // The host must be a FragmentActivity for the cast in the show call.
                it.setTitle(title)
                    .setContent(content)
                    .setEnter(confirmText)
                    .setListener(listener)
                    .let { rsvtHitDialog ->
                        rsvtHitDialog.show((context as FragmentActivity).supportFragmentManager, "dialog")
                    }
            }
        }
    }

    /**
     * 输入框
     *
     * @param title           标题
     * @param zoneCode        区域编码，为空时新增
     * @param zoneName        默认输入
     */
    private fun showInputDialog(title: String, zoneCode: String, zoneName: String) {
        // Without an attached context, no dialog is shown.
        if (context == null) {
            return
        }
        if (mInputDialog == null) {
            mInputDialog = RsvtInputDialog()
        }
        if (mInputDialog?.isShowing() != true) {
            // A new dialog is built for each opening, so the title, the default text and the
            // zoneCode captured by the listener all belong to this call.
            mInputDialog = RsvtInputDialog().setTitle(title)
                .setInputHint("请输入10个字以内")
                .setDefaultInput(zoneName)
                .setBottomName("确定")
                .setOnEnterListener { inputText ->
                    if (TextUtils.isEmpty(inputText)) {
                        // Empty input leaves the dialog open and only shows a toast.
                        IconToast.makeText(context, "请输入名称").show()
                        return@setOnEnterListener
                    }
                    mInputDialog?.dismiss()
                    LoadingDialog.show(context)
                    // Type 0 means add when zoneCode is empty; type 1 means edit an existing area.
                    var type = 1
                    if (zoneCode.isEmpty()) {
                        type = 0
                    }
                    model.httpAreaSave(type, zoneCode, inputText)
                }
            mInputDialog?.show((context as FragmentActivity).supportFragmentManager, "input")
        }
    }

    companion object {
        fun newInstance(): RsvtAreaFragment {
            // The arguments bundle is empty; nothing is read back from it in this fragment.
            val args = Bundle()
            val fragment = RsvtAreaFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
