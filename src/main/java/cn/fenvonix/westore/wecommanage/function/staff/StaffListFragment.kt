/*
 * Shows one tab of staff linked to a business line, with the line code taken from the arguments
 * set by newInstance. initData loads the list through WecomStaffViewModel into the recycler's
 * data, and the status view handles loading, errors and retry. Taps on a row or on the add button
 * record the target row and start WecomSelectStaffActivity for a result. onActivityResult then
 * replaces or appends the picked staff member in memory only. The save button stamps the line code
 * onto every entry and sends the whole list.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.function.staff.model.WecomStaffViewModel
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffEntity
import com.cyredex.retail.statusview.HttpStatusViewManager
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * Staff linked to one business line: a tap on a row replaces its staff member, "添加员工" adds
 * one (both through WecomSelectStaffActivity), "保存" saves the list.
 */
class StaffListFragment : BaseRecyclerFragment<WecomStaffEntity, BaseRecyclerViewHolder<WecomStaffEntity>>() {
    private lateinit var model: WecomStaffViewModel
    private lateinit var statusView: HttpStatusViewManager
    private var type = 0
    /** Row being replaced by the picked staff member; -1 adds a row. */
    private var editing = -1

    override fun getContent(): Int = R.layout.wecom_fragment_staff_list

    override fun refreshViewId(): Int = 0

    override fun recyclerViewViewId(): Int = R.id.rv_ist

    override fun getItemView(viewType: Int): Int = R.layout.wecom_item_select_staff

    override fun getViewHolder(view: View, viewType: Int): BaseRecyclerViewHolder<WecomStaffEntity> = WecomStaffViewHolder(view)

    override fun updateViewAndData(position: Int, data: WecomStaffEntity?, viewHolder: BaseRecyclerViewHolder<WecomStaffEntity>?) {
        // The callback is reattached on every bind. The row is found by indexOf at tap time, so it
        // follows the current list; an item that is no longer present gives -1, which turns the
        // pick into an add.
        viewHolder?.setViewHolderCallback { id, item, _ ->
            if (id == 6001) pick(listData.indexOf(item), item.sellerId)
        }
        viewHolder?.update(data, null)
    }

    override fun initData() {
        super.initData()
        // requireArguments throws when the fragment was created without arguments, so create it
        // through newInstance.
        type = requireArguments().getInt("type")
        // requireView throws before the view exists, so initData must run after the view is
        // created.
        statusView = HttpStatusViewManager(requireView(), R.id.ll_http_status)
        model = ViewModelProvider(this)[WecomStaffViewModel::class.java]
        model.staffList().observe(viewLifecycleOwner) { bean ->
            statusView.dismissView()
            if (bean == null || !bean.isSuccessful) {
                statusView.showStatusView(1, bean?.message ?: "数据加载失败") { load() }
                return@observe
            }
            // The data is copied into a new list, so later edits change the copy and not the
            // response bean.
            setListData(ArrayList(bean.data))
            notifyDataSetChanged()
        }
        model.staffSave().observe(viewLifecycleOwner) { bean ->
            IconToast.makeIconText(requireContext(), bean?.message ?: "保存失败", if (bean?.isSuccessful == true) 2 else 4).show()
        }
        load()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.tv_add)!!.setOnClickListener { pick(-1, null) }
        requireView().findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
            // Every entry, including ones just picked, is tagged with this tab's line code before
            // the save request.
            listData.forEach { it.type = type }
            model.httpStaffSave(listData)
        }
    }

    private fun load() {
        statusView.showStatusView(0)
        model.httpStaffList(type)
    }

    private fun pick(row: Int, sellerId: Int?) {
        editing = row
        // Passes the tapped row's sellerId to the picker, or null for an add.
        WecomSelectStaffActivity.startActivityForResult(this, REQUEST_CODE, sellerId, type)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val staff = data?.getSerializableExtra("data") as? WecomStaffEntity
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || staff == null) return
        // Cleared so the picker's selected mark does not show in this list, where the view holder
        // draws it for selected == 1.
        staff.selected = 0
        // A replace writes the row even if that seller is already listed. An add is skipped when
        // any row has the same sellerId, e.g. with sellers 7 and 9 listed, adding 9 changes
        // nothing.
        if (editing in listData.indices) listData[editing] = staff
        else if (listData.none { it.sellerId == staff.sellerId }) listData.add(staff)
        notifyDataSetChanged()
    }

    companion object {
        private const val REQUEST_CODE = 50001

        @JvmStatic
        fun newInstance(type: Int): StaffListFragment {
            val fragment = StaffListFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
}
