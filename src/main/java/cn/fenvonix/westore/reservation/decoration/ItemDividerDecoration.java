/*
 * Draws 1px separators in a RecyclerView. getItemOffsets reserves one pixel after each item: on
 * the right for HORIZONTAL, at the bottom otherwise. onDraw paints that strip with the shared
 * Paint, in the colour from R.color.color_F2F2F2. The orientation given to the constructor must
 * match the list's layout manager, or the strip is reserved on the wrong side.
 */
package cn.fenvonix.westore.reservation.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.reservation.R;

/**
 * A 1px line between the items of a list: below each item of a vertical list, right of each item
 * of a horizontal one.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Compared only with HORIZONTAL. Any other value, VERTICAL included, gives the bottom divider.
     */
    private final int orientation;

    public ItemDividerDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public ItemDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.color_F2F2F2));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 1, 0);
        } else {
            // Every item gets the extra pixel, including the last.
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Loops over attached children only, so items off screen are not drawn. For a vertical
        // child whose bottom is 200, the rect covers y 200 to 201, which is exactly the pixel
        // getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
