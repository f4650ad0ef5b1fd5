/*
 * Pads every cell on its right and bottom by the same amount, the last column and row included, so
 * the grid's right and bottom edges also carry a gap.
 */
package cn.fenvonix.westore.reservation.function.my

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.retail.westore.base.utils.DensityUtils

/**
 * A gap of spacing dp to the right of and below every grid cell.
 */
class GridSpacingDecoration(context: Context?, spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converted from dp to pixels once, at construction.
     */
    private val space = DensityUtils.dp2px(spacing.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, space, space)
    }
}
