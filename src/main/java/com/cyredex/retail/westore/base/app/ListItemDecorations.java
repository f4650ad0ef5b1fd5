/*
 * Holds RecyclerView item decorations; the one here pads each row so items are spaced apart.
 */
package com.cyredex.retail.westore.base.app;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorations for lists.
 */
public class ListItemDecorations {

    /**
     * Leaves a gap of the given size in pixels below every item.
     */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom edge gets space, so the last row also has a gap below it; a space of
            // 0 adds none.
            outRect.set(0, 0, 0, space);
        }
    }
}
