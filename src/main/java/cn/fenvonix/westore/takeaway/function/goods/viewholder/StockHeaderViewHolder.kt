/*
 * Renders the radio pair heading the spec list. The checked state comes from the payload passed to
 * update(), not from the bound entity. A tap only reports the chosen type through the callback;
 * the buttons reflect it once the holder is updated again with that type.
 */
package cn.fenvonix.westore.takeaway.function.goods.viewholder

import android.view.View
import android.widget.RadioButton
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.function.goods.TakeStockActivity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/** The spec type switch above the spec rows: single spec or multi spec (callback 10000 with the type). */
class StockHeaderViewHolder(view: View, private val mode: Int) : BaseRecyclerViewHolder<TakeStockEntity>(view) {
    private lateinit var single: RadioButton
    private lateinit var multi: RadioButton

    override fun initView() {
        single = findViewById(R.id.rb_single) as RadioButton
        multi = findViewById(R.id.rb_multi) as RadioButton
    }

    override fun initListener() {
        single.setOnClickListener { viewHolderCallback?.eventCallback(10000, data, TakeStockActivity.ATTR_SINGLE) }
        multi.setOnClickListener { viewHolderCallback?.eventCallback(10000, data, TakeStockActivity.ATTR_MULTI) }
    }

    /**
     * Nothing is bound here because all state is set in update().
     */
    override fun initData() {}

    override fun update(data: TakeStockEntity, position: Int, payload: Any?) {
        super.update(data, position, payload)
        // A payload that matches neither type, such as null, leaves both buttons unchecked.
        single.isChecked = payload == TakeStockActivity.ATTR_SINGLE
        multi.isChecked = payload == TakeStockActivity.ATTR_MULTI
        // In preview both buttons stay disabled; any other mode enables them again on the next
        // update.
        single.isEnabled = mode != 2
        multi.isEnabled = mode != 2
    }
}
