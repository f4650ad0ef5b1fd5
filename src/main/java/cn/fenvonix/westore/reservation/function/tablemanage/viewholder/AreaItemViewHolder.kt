/*
 * One zone row: shows the name and reports edit or delete taps to the holder callback with the
 * bound entity.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.viewholder

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One zone: its name, edit (action 4001) and delete (4002).
 */
class AreaItemViewHolder(view: View) : BaseRecyclerViewHolder<RsvtAreaEntity>(view) {
    private lateinit var tvName: TextView

    override fun initView() {
        tvName = findViewById(R.id.tv_name) as TextView
    }

    override fun initData() {
        tvName.text = data?.zoneName
    }

    override fun initListener() {
        // Both handlers read data at tap time and send nothing while it is null.
        findViewById(R.id.tv_edit).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(4001, it, null) } }
        findViewById(R.id.tv_delete).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(4002, it, null) } }
    }
}
