/*
 * Registers a global-layout listener on the activity's first content child. On each layout pass it
 * compares the bottom of the visible window frame with the last value seen. When that value
 * changes, it sets the child's height to the visible bottom or back to MATCH_PARENT. Only the
 * listener keeps the instance alive, so assistActivity must be called after setContentView, once
 * the content frame has a child.
 */
package cn.fenvonix.westore.queue.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the input fields of a full-screen (immersive) form above the soft keyboard: there the
 * window does not resize for the keyboard, so the content is shrunk to the part of the screen the
 * keyboard leaves visible, and given back its full height when the keyboard closes.
 */
public class ActivityAssist {
    private final View content;
    private final ViewGroup.LayoutParams params;
    /**
     * Last visible bottom seen. It starts at 0, so the first layout pass always goes through the
     * full resize.
     */
    private int usableHeight;

    public static void assistActivity(Activity activity) {
        new ActivityAssist(activity);
    }

    private ActivityAssist(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height == usableHeight) {
            return;
        }
        usableHeight = height;
        // Example: with a 1920 px root and a visible bottom of 1100, 820 px are hidden, which is
        // more than 1920/4 = 480, so the height becomes 1100. A bottom of 1850 hides only 70 px
        // and restores MATCH_PARENT.
        int full = content.getRootView().getHeight();
        // the keyboard covers more than a quarter of the screen: shrink to what is left
        params.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        // params is the view's own layout params object, so changing its height and requesting
        // layout applies the new size on the next pass.
        content.requestLayout();
    }
}
