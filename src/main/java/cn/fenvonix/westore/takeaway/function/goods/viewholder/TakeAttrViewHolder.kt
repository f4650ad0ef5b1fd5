/*
 * Binds one attribute row and turns user edits and taps into adapter callbacks, sending the bound
 * entity and, for text, the new string. update() fills both fields and decides which actions show
 * from the row's position and the total row count.
 */
package cn.fenvonix.westore.takeaway.function.goods.viewholder

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeAttributeEntity
import cn.fenvonix.westore.takeaway.function.goods.widget.SimpleTextWatcher
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One attribute row: its name (10000) and comma-joined tags (10006), add a tag (10001), and with
 * several rows up (10002), down (10003) and delete (10004). Preview (mode 2) only shows.
 */
class TakeAttrViewHolder(view: View, private val mode: Int) : BaseRecyclerViewHolder<TakeAttributeEntity>(view) {
    private lateinit var name: EditText
    private lateinit var value: EditText
    private lateinit var actions: List<TextView>

    override fun initView() {
        name = findViewById(R.id.et_attr_name) as EditText
        value = findViewById(R.id.et_attr_value) as EditText
        actions = listOf(R.id.tv_add_tag, R.id.tv_up, R.id.tv_down, R.id.tv_delete).map { findViewById(it) as TextView }
    }

    override fun initListener() {
        watch(name, 10000)
        watch(value, 10006)
        // The callback id follows the list order from initView: add tag 10001, up 10002, down
        // 10003, delete 10004, so reordering that list changes the ids sent.
        actions.forEachIndexed { i, action -> action.setOnClickListener { viewHolderCallback?.eventCallback(10001 + i, data, null) } }
    }

    private fun watch(field: EditText, id: Int) = field.addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Only edits made while the field has focus are reported, so the setText calls in
            // update() are not echoed back as user changes.
            if (field.hasFocus()) viewHolderCallback?.eventCallback(id, data, s.toString())
        }
    })

    override fun initData() {}

    /** [payload] is the number of attribute rows. */
    override fun update(data: TakeAttributeEntity, position: Int, payload: Any?) {
        super.update(data, position, payload)
        val count = payload as Int
        name.setText(data.attrName.orEmpty())
        value.setText(data.value.orEmpty())
        name.isEnabled = mode != 2
        value.isEnabled = mode != 2
        // Each entry matches an action. Add tag always shows, up unless this is the first row,
        // down unless it is the last, delete only with more than one row. With 3 rows, position 0
        // shows add, down and delete; position 2 shows add, up and delete.
        val shown = booleanArrayOf(true, position > 0, position < count - 1, count > 1)
        actions.forEachIndexed { i, action -> action.visibility = if (mode != 2 && shown[i]) View.VISIBLE else View.GONE }
    }
}
