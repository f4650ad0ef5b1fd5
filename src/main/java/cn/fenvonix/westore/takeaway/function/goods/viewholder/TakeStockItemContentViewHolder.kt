/*
 * Binds one spec row of the stock list. Text edits go to the adapter's callback with the bound
 * TakeStockEntity and the new text; taps send the switch state or 0. The four-argument update() is
 * the entry point. It runs the base update with the spec type as payload, then fills the fields
 * and picks the visible controls from the type, the mode, the row's position and the row count.
 */
package cn.fenvonix.westore.takeaway.function.goods.viewholder

import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.function.goods.TakeStockActivity
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeStockEntity
import cn.fenvonix.westore.takeaway.function.goods.widget.SimpleTextWatcher
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One spec row: spec name (multi spec only, 10008), sale price (10007), stock (10009), automatic
 * restock on/off (10006) and its number (10010), packing cost (10012) and unit (10011), and with
 * several rows up (10002), down (10003) and delete (10004). Preview (mode 2) only shows.
 */
class TakeStockItemContentViewHolder(view: View, private val mode: Int) : BaseRecyclerViewHolder<TakeStockEntity>(view) {
    private lateinit var fields: List<EditText>
    private lateinit var autoStock: CompoundButton
    private lateinit var up: TextView
    private lateinit var down: TextView
    private lateinit var delete: TextView

    override fun initView() {
        fields = listOf(R.id.et_attr_value, R.id.et_sale_price, R.id.et_sale_stock, R.id.et_auto_stock_num,
            R.id.et_pack_cost, R.id.et_pack_cost_unit).map { findViewById(it) as EditText }
        autoStock = findViewById(R.id.sw_auto_stock) as CompoundButton
        up = findViewById(R.id.tv_up) as TextView
        down = findViewById(R.id.tv_down) as TextView
        delete = findViewById(R.id.tv_delete) as TextView
    }

    override fun initListener() {
        // the field order above: spec name, price, stock, restock number, packing cost, unit
        val ids = intArrayOf(10008, 10007, 10009, 10010, 10012, 10011)
        fields.forEachIndexed { i, field ->
            field.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // The focus check keeps update()'s setText calls from being reported as user
                    // edits.
                    if (field.hasFocus()) viewHolderCallback?.eventCallback(ids[i], data, s.toString())
                }
            })
        }
        // Reads the state after the click has toggled the switch: 1 when it is now on, 0 when off.
        autoStock.setOnClickListener { viewHolderCallback?.eventCallback(10006, data, if (autoStock.isChecked) 1 else 0) }
        up.setOnClickListener { viewHolderCallback?.eventCallback(10002, data, 0) }
        down.setOnClickListener { viewHolderCallback?.eventCallback(10003, data, 0) }
        delete.setOnClickListener { viewHolderCallback?.eventCallback(10004, data, 0) }
    }

    override fun initData() {}

    /** [position] counts the header row, so the first spec row is 1; [count] is the number of spec rows. */
    fun update(item: TakeStockEntity, position: Int, skuMoreAttr: Int, count: Int) {
        update(item, position, skuMoreAttr)
        // Same order as fields; null numbers become empty text through orEmpty().
        val values = listOf(item.attrValue, item.salePrice, item.saleStock?.toString(), item.autoStockNum?.toString(),
            item.packCost, item.packCostUnit?.toString())
        fields.forEachIndexed { i, field ->
            field.setText(values[i].orEmpty())
            field.isEnabled = mode != 2
        }
        // In single spec the name field is hidden, but it is still filled and enabled.
        fields[0].visibility = if (skuMoreAttr == TakeStockActivity.ATTR_MULTI) View.VISIBLE else View.GONE
        // The switch shows on only when autoStockEnable is exactly 1; null or any other value
        // shows off.
        autoStock.isChecked = item.autoStockEnable == 1
        autoStock.isEnabled = mode != 2
        val edit = mode != 2 && skuMoreAttr == TakeStockActivity.ATTR_MULTI && count > 1
        // With count 3, rows sit at positions 1 to 3. Row 1 shows down only, row 2 shows up and
        // down, row 3 shows up only, and all three show delete.
        up.visibility = if (edit && position > 1) View.VISIBLE else View.GONE
        down.visibility = if (edit && position < count) View.VISIBLE else View.GONE
        delete.visibility = if (edit) View.VISIBLE else View.GONE
    }
}
