/*
 * Places the items of a vertical RecyclerView on a grid of square cells and shows only those in
 * view. onLayoutChildren sets the cell size to width / spans, computes each item's cell rectangle
 * with computeRects, and clamps the scroll. fill then rebuilds the visible children from those
 * rectangles and the scroll offset, which scrollVerticallyBy changes. itemRects and scroll are
 * shared by layout, scrolling and the scrollbar methods.
 */
package com.cyredex.retail.refresh.spannedgridlayoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical grid of square cells, [spans] cells wide, in which an item may cover several cells
 * ([SpanSize] from [spanSizeLookup], 1x1 by default). Each item takes the first free place, row
 * by row, left to right.
 */
class SpannedGridLayoutManager(private val spans: Int) : RecyclerView.LayoutManager() {

    /**
     * Size in cells: width must be from 1 to spans, and height at least 1.
     */
    class SpanSize(val width: Int, val height: Int)

    /**
     * When null, every item is treated as 1x1.
     */
    var spanSizeLookup: ((Int) -> SpanSize)? = null

    private val itemRects = mutableListOf<Rect>()
    private var scroll = 0
    private var cellSize = 0

    init {
        if (spans < 1) throw InvalidMaxSpansException(spans)
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollVertically() = true

    /** Rects of all items in cells, computed from the span sizes. */
    private fun computeRects(itemCount: Int) {
        // Placement restarts at row 0 for each item, so a small item can fill a hole left beside a
        // larger one. With 3 spans and a 2x2 item at column 0, the next three 1x1 items go to
        // (2,0), (2,1) and (0,2).
        itemRects.clear()
        for (position in 0 until itemCount) {
            val size = spanSizeLookup?.invoke(position) ?: SpanSize(1, 1)
            if (size.width < 1 || size.width > spans) throw InvalidSpanSizeException(size.width, spans)
            if (size.height < 1) throw InvalidSpanSizeException(size.height, spans)
            var row = 0
            var place: Rect? = null
            // The search always ends, because rows below every placed item are empty.
            while (place == null) {
                for (column in 0..spans - size.width) {
                    val candidate = Rect(column, row, column + size.width, row + size.height)
                    if (itemRects.none { it.intersects(candidate) }) {
                        place = candidate
                        break
                    }
                }
                row++
            }
            itemRects.add(place)
        }
    }

    private fun contentHeight() = (itemRects.maxOfOrNull { it.bottom } ?: 0) * cellSize

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Integer division: 1080 px over 4 spans gives 270 px cells, and any remainder is left
        // empty at the right.
        cellSize = width / spans
        computeRects(state.itemCount)
        // Keeps the scroll in range when the content has become shorter.
        scroll = scroll.coerceAtMost(maxOf(contentHeight() - height, 0))
        fill(recycler)
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        // Every layout or scroll detaches all children and re-adds only the items overlapping the
        // band from 0 to height.
        detachAndScrapAttachedViews(recycler)
        itemRects.forEachIndexed { position, cells ->
            val top = cells.top * cellSize - scroll
            val bottom = cells.bottom * cellSize - scroll
            if (bottom > 0 && top < height) {
                val view = recycler.getViewForPosition(position)
                addView(view)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(cells.width() * cellSize, View.MeasureSpec.EXACTLY)
                // Each view is measured exactly to its block of cells, so a 2x2 item with 270 px
                // cells is 540 x 540.
                view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY))
                layoutDecorated(view, cells.left * cellSize, top, cells.right * cellSize, bottom)
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Only the movement that fits is returned: at scroll 100, a dy of -150 consumes -100 and
        // stops at the top.
        val consumed = (scroll + dy).coerceIn(0, maxOf(contentHeight() - height, 0)) - scroll
        scroll += consumed
        fill(recycler)
        return consumed
    }

    /**
     * The offset, extent and range come from the same scroll and content height, so the scrollbar
     * matches what fill shows.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State) = scroll

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = height

    override fun computeVerticalScrollRange(state: RecyclerView.State) = contentHeight()

    /** Adapter position of the first item on screen, or -1 when none is shown. */
    fun getFirstVisiblePosition(): Int =
        (0 until childCount).minOfOrNull { getPosition(getChildAt(it)!!) } ?: -1

    /** Adapter position of the last item on screen, or -1 when none is shown. */
    fun getLastVisiblePosition(): Int =
        (0 until childCount).maxOfOrNull { getPosition(getChildAt(it)!!) } ?: -1
}
