/*
 * The header row of the zone list. Its count text comes from the payload passed to update, not
 * from initData. The add button reports action 2000 with the bound entity.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.viewholder

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * Header of the zone list: how many of the 20 zones exist, and "add" (action 2000). The count it
 * is given includes the header row.
 */
class AreaHeaderViewHolder(view: View) : BaseRecyclerViewHolder<RsvtAreaEntity>(view) {
    private lateinit var tvCount: TextView

    override fun initView() {
        tvCount = findViewById(R.id.tv_count) as TextView
    }

    /**
     * Intentionally empty: the count is drawn in update, from its payload.
     */
    override fun initData() {
    }

    override fun initListener() {
        // The click is wired once. data is read at tap time, and nothing is sent while it is null.
        findViewById(R.id.tv_add).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(2000, it, null) } }
    }

    override fun update(data: RsvtAreaEntity?, position: Int, payload: Any?) {
        super.update(data, position, payload)
        // The payload must be a non-null Int, or this throws. For example, a payload of 4 shows
        // "已添加 3/20".
        tvCount.text = "已添加 ${(payload as Int) - 1}/20"
    }
}
