/*
 * Adapts the pull-to-refresh container to a vertical RecyclerView that is inflated from a layout
 * resource. The base class asks isReadyForPullDown and isReadyForPullUp whether a pull may start.
 * Each one takes the first or last attached child, maps it to its adapter position, and compares
 * that child's edge with the list's edge. Both return false when the list has no attached
 * children.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.R;

/**
 * for RecycleView
 *
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {
    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(final Context context, final AttributeSet attrs) {
        // The view is inflated with a null parent, so the root of this layout must itself be a
        // RecyclerView or the cast fails.
        final RecyclerView view = (RecyclerView)inflate(context, R.layout.pull_recycle_view, null);
        return view;
    }

    @Override
    protected boolean isReadyForPullDown() {
        View child = getRefreshableView().getChildAt(0);
        if (child != null) {
            // Maps the first attached child to its adapter position, which is 0 only when the
            // list's first item is on screen.
            int firstPosition = getRefreshableView().getChildPosition(child);

            // 当可见的列表item为第一个时，检查第一个item top 是不是大于列表的top,
            // 如果是则说明列表滚动到顶部了。
            if (firstPosition == 0) {
                return child.getTop() >= getRefreshableView().getTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // With no children the index is -1, and ViewGroup.getChildAt returns null for it, so the
        // method falls through to false.
        View child = getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1);
        if (child != null) {
            int lastPosition = getRefreshableView().getChildPosition(child);
            // True once the last attached child is the adapter's last item and its bottom no
            // longer extends past the list's bottom edge.
            if (lastPosition == getRefreshableView().getAdapter().getItemCount() - 1) {
                return getRefreshableView().getBottom() >= child.getBottom();
            }
        }

        return false;
    }
}
