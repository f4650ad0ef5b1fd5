/*
 * Shows an order's number, status, contact, dining time, table and amount in one row, with the
 * arrive button only while the order waits for arrival. The row's selected state follows the
 * order's selected flag, and each click is passed to the holder's callback together with the bound
 * order.
 */
package cn.fenvonix.westore.reservation.function.order.viewholder

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.order.model.OrderStatus
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One order row: 1000 confirms arrival, 1001 opens the detail, 1002 dials the contact.
 */
class RsvtOrderViewHolder(view: View) : BaseRecyclerViewHolder<RsvtOrderEntity>(view) {
    private lateinit var tvOrderNo: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvContact: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvTable: TextView
    private lateinit var tvAmount: TextView
    private lateinit var tvArrive: TextView
    private lateinit var ivContact: View

    override fun initView() {
        tvOrderNo = findViewById(R.id.tv_order_no) as TextView
        tvStatus = findViewById(R.id.tv_order_status) as TextView
        tvContact = findViewById(R.id.tv_contact) as TextView
        tvTime = findViewById(R.id.tv_dine_time) as TextView
        tvTable = findViewById(R.id.tv_table) as TextView
        tvAmount = findViewById(R.id.tv_amount) as TextView
        tvArrive = findViewById(R.id.tv_arrive) as TextView
        ivContact = findViewById(R.id.iv_contact) as View
    }

    override fun initData() {
        // With no order bound, the row keeps its previous text.
        val item = data ?: return
        tvOrderNo.text = item.orderNo
        tvStatus.text = item.orderStatusDesc
        // The contact name and phone, joined by one space.
        tvContact.text = "${item.contactName} ${item.contactPhone}"
        tvTime.text = item.dineTimeDesc
        tvTable.text = item.positionInfoDesc
        tvAmount.text = item.orderAmountDesc
        // Other statuses hide the button with GONE, so it takes no room.
        tvArrive.visibility = if (item.orderStatus == OrderStatus.WAIT_ARRIVE) View.VISIBLE else View.GONE
        itemView.isSelected = item.selected == 1
    }

    override fun initListener() {
        // data is read at click time, so the callback gets the order bound to the row at that
        // moment, which may be null.
        tvArrive.setOnClickListener { viewHolderCallback?.eventCallback(1000, data, null) }
        itemView.setOnClickListener { viewHolderCallback?.eventCallback(1001, data, null) }
        ivContact.setOnClickListener { viewHolderCallback?.eventCallback(1002, data, null) }
    }
}
