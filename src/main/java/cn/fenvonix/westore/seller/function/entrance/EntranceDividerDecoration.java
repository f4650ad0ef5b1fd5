/*
 * Reserves a strip on the right and at the bottom of every grid child and paints it, so that
 * neighbouring tiles are separated by lines.
 */
package cn.fenvonix.westore.seller.function.entrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines of the feature tiles: a divider of the given width in dp to the right of and below
 * each tile.
 */
public class EntranceDividerDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public EntranceDividerDecoration(Context context, int dp) {
        // Converts dp to pixels and never goes below one: 1 dp at density 2.75 rounds to 3 px, and
        // 0 dp still gives 1 px.
        size = Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs size past the bottom to fill the corner square that the bottom
            // strip below the child leaves out.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
