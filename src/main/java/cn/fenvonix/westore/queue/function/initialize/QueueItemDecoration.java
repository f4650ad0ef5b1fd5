/*
 * Gives every row the same margin on all four sides.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the queue rows apart (12dp round each row).
 */
public class QueueItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public QueueItemDecoration(Context context) {
        // 6dp converted to pixels and truncated. At density 2.0 that is 12px per side, so two
        // neighbouring rows sit 24px, or 12dp, apart.
        space = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
