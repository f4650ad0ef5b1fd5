/*
 * Converts a dp gap to pixels once, in the constructor, and gives every item the same inset on all
 * four sides.
 */
package cn.fenvonix.westore.takeaway;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given dp around every item of a list or grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, int spacingDp) {
        // Pixels are dp times the screen density, rounded: 8 dp at density 2.75 gives 22 px.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Insets add up between neighbours, so two adjacent items sit twice the spacing apart,
        // while the list's outer edge gets it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
