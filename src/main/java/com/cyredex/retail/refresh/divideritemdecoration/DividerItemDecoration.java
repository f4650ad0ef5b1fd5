/*
 * Reserves space under each item in getItemOffsets and paints the line into that space in onDraw.
 * Both methods ask the subclass's getDivider for the item's adapter position, and dp values are
 * converted to px on each use.
 */
package com.cyredex.retail.refresh.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按位置给每个 item 画分割线，子类由 {@link #getDivider(int)} 决定每个位置的线
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        this.context = context;
    }

    public abstract Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition gives RecyclerView.NO_POSITION for a view no longer in the
        // adapter, and getDivider then receives that value; a null divider reserves no space.
        Divider divider = getDivider(parent.getChildAdapterPosition(view));
        // A visible line always reserves at least 1 px: 0.3 dp at density 2 rounds down to 0 and
        // is raised to 1.
        outRect.set(0, 0, 0, divider != null && divider.bottomVisible ? Math.max(px(divider.bottomWidthDp), 1) : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null || !divider.bottomVisible) {
                continue;
            }
            paint.setColor(divider.bottomColor);
            // Adding translationY keeps the line under its item while the item is animated.
            int top = child.getBottom() + (int) child.getTranslationY();
            // The start and end padding shorten the line at each end.
            c.drawRect(child.getLeft() + px(divider.bottomStartPaddingDp), top,
                    child.getRight() - px(divider.bottomEndPaddingDp), top + Math.max(px(divider.bottomWidthDp), 1), paint);
        }
    }
}
