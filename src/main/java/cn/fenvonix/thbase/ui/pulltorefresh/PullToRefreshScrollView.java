/*
 * Wraps a PullScrollView in the pull-to-refresh container and decides from the vertical scroll
 * offset when a pull may start. Two pixel slacks are computed on first use and then cached in
 * fields. The top slack is 5dp. The bottom slack is a quarter of the window's decor height, so
 * pull-up becomes ready before the end of the content. The pull-up checks cast the stored context
 * to Activity, so the view must be built with an Activity context.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<PullScrollView> {

    private Context mContext;
    /**
     * Zero means not yet computed; once a check has run, the value is kept in pixels.
     */
    private float READY_TO_PULL_UP_LEN = 0;
    private float READY_TO_PULL_DOW_LEN = 0;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected PullScrollView createRefreshableView(final Context context, final AttributeSet attrs) {
        final PullScrollView scrollView = new PullScrollView(context);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (READY_TO_PULL_DOW_LEN == 0) {
            // 5dp in pixels. For example, density 3 gives 15px, so a scrollY of up to 15 still
            // counts as at the top.
            READY_TO_PULL_DOW_LEN = 5 * mContext.getResources().getDisplayMetrics().density;
        }
        return mRefreshableView.getScrollY() <= READY_TO_PULL_DOW_LEN;
    }

    @Override
    public boolean isReadyForPullUp() {
        boolean rel = false;
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            if (READY_TO_PULL_UP_LEN == 0) {
                // Integer division happens before widening to float. A decor height of 1920 gives
                // 480.
                READY_TO_PULL_UP_LEN = ((Activity)mContext).getWindow().getDecorView().getHeight() / 4;
            }
            // Child height 3000, container height 1800 and slack 480 give ready once scrollY >=
            // 720. The container is this view's height, not the inner scroll view's.
            rel = mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight() - READY_TO_PULL_UP_LEN);
        }

        return rel;
    }

    /**
     * Fills in the pull-up slack if it is unset but does not use it: returns true only once
     * scrollY reaches the child height minus the container height. Returns false when there is no
     * child.
     */
    public boolean canScrollVertically() {
        boolean rel = false;
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            if (READY_TO_PULL_UP_LEN == 0) {
                READY_TO_PULL_UP_LEN = ((Activity)mContext).getWindow().getDecorView().getHeight() / 4;
            }
            rel = mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }

        return rel;
    }
}
