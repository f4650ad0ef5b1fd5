/*
 * Builds a horizontal row in code from two TextViews: the name has width 0 and weight 1, so it
 * takes all leftover width and pushes the value, sized to its text, to the right edge. setData
 * only sets the texts, and a null shows nothing.
 */
package cn.fenvonix.westore.makecollections.function.order

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.fenvonix.westore.makecollections.R

/**
 * One payment line of the order detail: name on the left, value on the right.
 */
class McPayInfoItemView(context: Context) : LinearLayout(context) {
    private val tvName = TextView(context)
    private val tvValue = TextView(context)

    init {
        orientation = HORIZONTAL
        tvName.setTextColor(ContextCompat.getColor(context, R.color.mc_text_grey))
        tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_323232))
        addView(tvName, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvValue, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(name: String?, value: String?) {
        tvName.text = name
        tvValue.text = value
    }
}
