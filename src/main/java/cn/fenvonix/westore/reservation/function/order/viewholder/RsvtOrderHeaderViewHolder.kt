/*
 * Draws the tabs only from the payload given to update, so initData and initListener stay empty.
 * Each click marks its tab selected in the shared entities, redraws all tabs and then reports.
 */
package cn.fenvonix.westore.reservation.function.order.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderEntity
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderTabEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * The status tabs above the "all" order list; a tab click reports its status code as the action.
 */
class RsvtOrderHeaderViewHolder(view: View) : BaseRecyclerViewHolder<RsvtOrderEntity>(view) {
    private lateinit var llTabs: LinearLayout

    override fun initView() {
        llTabs = findViewById(R.id.ll_tabs) as LinearLayout
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun update(data: RsvtOrderEntity?, payload: Any?) {
        super.update(data, payload)
        // Only a List payload is taken, and its element type is not checked. Any other payload
        // leaves the tabs as they are.
        @Suppress("UNCHECKED_CAST")
        (payload as? List<RsvtOrderTabEntity>)?.let { notifyDataSetChanged(it) }
    }

    fun notifyDataSetChanged(tabs: List<RsvtOrderTabEntity>) {
        // Rebuilds every tab view from scratch on each call.
        llTabs.removeAllViews()
        tabs.forEach { tab ->
            val tv = TextView(itemView.context)
            tv.text = tab.name
            tv.isSelected = tab.selected == 1
            tv.setTextColor(itemView.context.resources.getColorStateList(R.color.rsvt_tab_text, null))
            tv.setPadding(24, 12, 24, 12)
            tv.setOnClickListener {
                // Tabs are compared by identity, so exactly the clicked entity ends at 1. For two
                // tabs, a click on the second leaves them at 0 and 1.
                tabs.forEach { t -> t.selected = if (t === tab) 1 else 0 }
                notifyDataSetChanged(tabs)
                viewHolderCallback?.eventCallback(tab.statusCode, data, null)
            }
            llTabs.addView(tv)
        }
    }
}
