/*
 * Splits a fixed gap between neighbouring grid cells so that every column keeps the same width.
 */
package cn.fenvonix.westore.takeaway.function.goods.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.retail.westore.base.utils.DensityUtils

/** Even gaps ([spacing] dp, 8 by default) between the cells of a grid of [span] columns. */
class TimeIntervalDecoration @JvmOverloads constructor(context: Context, private val span: Int, spacing: Int = 8) :
    RecyclerView.ItemDecoration() {
    private val gap = DensityUtils.dp2px(spacing.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The column is the position modulo span, which assumes each item fills exactly one
        // column; span must be at least 1. For example, with span 3 and a 24 px gap, columns 0, 1
        // and 2 get left/right offsets of 0/16, 8/8 and 16/0. Each cell loses 16 px, and each seam
        // between cells adds up to 24 px.
        val column = parent.getChildAdapterPosition(view) % span
        outRect.left = column * gap / span
        outRect.right = gap - (column + 1) * gap / span
        outRect.bottom = gap
    }
}
