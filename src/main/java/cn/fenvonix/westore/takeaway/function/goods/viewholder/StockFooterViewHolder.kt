/*
 * Renders the single footer row of the spec list and reports a tap on its add button to the
 * adapter's callback, with the bound TakeStockEntity and 0 as the extra value.
 */
package cn.fenvonix.westore.takeaway.function.goods.viewholder

import android.view.View
import android.widget.TextView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/** The "add a spec" row below the spec rows (callback 10005); hidden in preview (mode 2). */
class StockFooterViewHolder(view: View, private val mode: Int) : BaseRecyclerViewHolder<TakeStockEntity>(view) {
    private lateinit var add: TextView

    override fun initView() {
        add = findViewById(R.id.tv_add) as TextView
        add.text = "+ 添加规格"
    }

    override fun initListener() {
        add.setOnClickListener { viewHolderCallback?.eventCallback(10005, data, 0) }
    }

    override fun initData() {
        // Visibility is set on every bind from mode alone, so a reused holder always matches its
        // mode.
        itemView.visibility = if (mode == 2) View.GONE else View.VISIBLE
    }
}
