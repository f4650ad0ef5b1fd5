/*
 * Shows the ambience list header, made of a count line and an add button. A tap on tv_add sends
 * event 2000 with the bound entity through viewHolderCallback. update writes the count taken from
 * its payload.
 */
package cn.fenvonix.westore.reservation.function.atmosphere

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * Header of the ambience list: how many of the 20 are set, and "add" (action 2000). The count it
 * is given includes the header row.
 */
class RsvtAtmosphereHeaderViewHolder(view: View) : BaseRecyclerViewHolder<RsvtAtmosphereEntity>(view) {
    private lateinit var tvCount: TextView

    override fun initView() {
        tvCount = findViewById(R.id.tv_count) as TextView
    }

    override fun initData() {
    }

    override fun initListener() {
        // Nothing is sent while data is null or while no callback is set.
        findViewById(R.id.tv_add).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(2000, it, null) } }
    }

    override fun update(data: RsvtAtmosphereEntity?, position: Int, payload: Any?) {
        super.update(data, position, payload)
        // Subtracts one for this row: a payload of 4 shows 已添加 3/20. The payload must be an Int,
        // or the cast throws. tvCount must already be set by initView, or reading it throws
        // UninitializedPropertyAccessException.
        tvCount.text = "已添加 ${(payload as Int) - 1}/20"
    }
}
