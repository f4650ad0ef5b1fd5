/*
 * Binds one staff member to a row of the staff lists and forwards taps to the adapter's callback
 * as event 6001 with the bound entity, which StaffListFragment turns into a pick.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * A staff row: name, mobile and a mark when selected; a tap sends event 6001 with the row.
 */
class WecomStaffViewHolder(itemView: View) : BaseRecyclerViewHolder<WecomStaffEntity>(itemView) {
    override fun initView() {}
    override fun initData() {}
    override fun initListener() {
        itemView.setOnClickListener { viewHolderCallback?.eventCallback(6001, data, null) }
    }

    override fun update(data: WecomStaffEntity?, payload: Any?) {
        super.update(data, payload)
        (findViewById(R.id.tv_name) as TextView).text = data?.name
        (findViewById(R.id.tv_mobile) as TextView).text = data?.mobile
        // INVISIBLE keeps the mark's space so rows do not shift. Only selected == 1 shows it, and
        // StaffListFragment resets picked staff to 0.
        findViewById(R.id.iv_check).visibility = if (data?.selected == 1) View.VISIBLE else View.INVISIBLE
    }
}
