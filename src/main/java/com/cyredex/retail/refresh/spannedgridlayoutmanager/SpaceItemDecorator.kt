/*
 * Gives every item the same four fixed offsets, so two neighbours are separated by one item's
 * right offset plus the next item's left offset.
 */
package com.cyredex.retail.refresh.spannedgridlayoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same space, in pixels, on each side of every item.
 */
class SpaceItemDecorator(left: Int, top: Int, right: Int, bottom: Int) : RecyclerView.ItemDecoration() {
    private val space = Rect(left, top, right, bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space)
    }
}
