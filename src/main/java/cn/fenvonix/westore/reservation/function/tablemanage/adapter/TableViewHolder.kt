/*
 * Binds one zone: its name, then one generated TextView per table under it, each of which opens
 * that table's edit screen. The table rows are rebuilt from scratch on every bind.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableDetailActivity
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.utils.DensityUtils

/**
 * One zone and its tables, a row per table ("A01 大厅1号 2-4人"); tapping a table opens it for
 * editing.
 */
class TableViewHolder(view: View) : BaseRecyclerViewHolder<RsvtTableEntity>(view) {
    private lateinit var tvName: TextView
    private lateinit var llTables: LinearLayout

    override fun initView() {
        tvName = findViewById(R.id.tv_name) as TextView
        llTables = findViewById(R.id.ll_tables) as LinearLayout
    }

    override fun initData() {
        // With no item, the holder keeps whatever it showed before.
        val item = data ?: return
        tvName.text = item.zoneName
        // Holders are reused, so clearing first stops the previous zone's rows from piling up
        // under this one.
        llTables.removeAllViews()
        for (table in item.positionTableInfoList) {
            val row = TextView(context)
            row.setPadding(0, DensityUtils.dp2px(10f), 0, DensityUtils.dp2px(10f))
            // Prefix and number are joined with no space. For example, "B", "12", "包间", 6 and 10
            // render as "B12 包间 6-10人".
            row.text = "${table.positionNumPrefix}${table.positionNum} ${table.positionName} ${table.diningMinNum}-${table.diningMaxNum}人"
            // Passing the code opens the detail screen in edit mode.
            row.setOnClickListener { RsvtTableDetailActivity.start(context, table.positionCode) }
            llTables.addView(row)
        }
    }

    override fun initListener() {
    }
}
