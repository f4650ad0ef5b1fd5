/*
 * Computes offsets for each cell of a RecyclerView grid from the cell's column, splitting every
 * gap between the two cells beside it.
 */
package cn.fenvonix.westore.seller.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An 8 dp gap between the cells of a grid with the given span count, none at its outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridSpaceItemDecoration(Context context, int spanCount) {
        this.space = Math.round(8 * context.getResources().getDisplayMetrics().density);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left takes the rounded-down share and right takes the rest, so two neighbours always add
        // up to one gap. With space 16 and 3 columns, column 0 gets 0 and 11, column 1 gets 5 and
        // 6, and column 2 gets 10 and 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap, so the grid starts flush.
        outRect.top = position >= spanCount ? space : 0;
    }
}
