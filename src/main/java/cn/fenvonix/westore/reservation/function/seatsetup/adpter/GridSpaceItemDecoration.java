/*
 * Splits the gap between columns so every cell loses the same width and the outer edges get none.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.adpter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.westore.base.utils.DensityUtils;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing dp between columns and
 * below every row.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpaceItemDecoration(Context context, int spanCount) {
        // Uses 8 dp by default.
        this(context, spanCount, 8);
    }

    public GridSpaceItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = DensityUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The column comes from the adapter position alone, so this holds only while each item
        // takes one span.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column * spacing / spanCount;
        // With 3 columns and a 10 px spacing, the columns get left and right of 0/7, 3/4 and 6/0,
        // so each inner gap adds up to 10.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
