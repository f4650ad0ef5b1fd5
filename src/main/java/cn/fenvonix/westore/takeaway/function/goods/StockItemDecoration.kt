/*
 * Spaces the rows of a RecyclerView by adding a fixed bottom offset to every item, the last one
 * included.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.retail.westore.base.utils.DensityUtils

/** Leaves a 10dp gap below every row of the goods, spec and attribute lists. */
class StockItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = DensityUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is set. RecyclerView clears the rect before each call, so the other
        // sides stay 0.
        outRect.bottom = gap
    }
}
