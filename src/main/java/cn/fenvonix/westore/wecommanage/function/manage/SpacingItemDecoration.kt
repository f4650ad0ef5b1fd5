/*
 * Grid decoration that gives every cell the same outer and inner gaps, converting the dp spacing
 * to pixels once at construction.
 */
package cn.fenvonix.westore.wecommanage.function.manage

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.retail.westore.base.utils.DensityUtils

/**
 * Even gaps of `spacing` dp around the cells of a grid with `spanCount` columns.
 */
class SpacingItemDecoration(context: Context?, private val spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {
    private val space = DensityUtils.dp2px(spacing.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // The left and right shares add up to the same width for every cell. E.g. with spanCount 3
        // and space 30, the columns get 30/10, 20/20 and 10/30, and neighbours meet at 10+20=30.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        // Only the first row gets a top gap; every row gets a bottom gap, so rows are also space
        // apart.
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}
