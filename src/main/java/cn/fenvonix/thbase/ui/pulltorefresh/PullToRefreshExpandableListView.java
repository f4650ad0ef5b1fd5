/*
 * Wraps an ExpandableListView in the pull-to-refresh base so that a pull at the top, or reaching
 * the end of the list, can start a refresh or a load-more. isReadyForPullDown and isReadyForPullUp
 * are the gating hooks: the first allows a few pixels of scroll at the top, and the second is true
 * once the last adapter position is on screen. startLoading moves the footer loading layout into
 * REFRESHING and, after a short delay, calls the listener's onPullUpToRefresh. That footer state
 * is what blocks a second load until onPullUpRefreshComplete resets it.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.R;

public class PullToRefreshExpandableListView extends PullToRefreshAbsBase<ExpandableListView> {
    /**
     * Delay in milliseconds passed to postDelayed in startLoading before the listener is told to
     * load more.
     */
    private static final int LOAD_SCROLL_DURATION = 150;
    private float READY_TO_PULL_UP_LEN; // px
    /**
     * Computed lazily by isReadyForPullDown as 5 dp in pixels; a value of 0 means it has not been
     * computed yet.
     */
    private float READY_TO_PULL_DOW_LEN; // px
    private Context mContext;

    private AbsListView.OnScrollListener mScrollListener;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        mContext = context;
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * setNoMoreData hides the no-more-data footer when the list has this many data rows or fewer.
     */
    private final int MAX_LINE = 4;

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv;
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ExpandableListView(context);
        }
        // The footer is shown and then added with isSelectable false, so taps on it are not
        // reported as item clicks; getFooterLoadingLayout is called twice and is expected to
        // return the same view.
        getFooterLoadingLayout().show(true);
        lv.addFooterView(getFooterLoadingLayout(), null, false);
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);
        return lv;
    }


    /**
     * Marks the footer as having no more data, hides it and detaches it from the list;
     * createRefreshableView is the only place in this class that adds it, so setNoMoreData(false)
     * afterwards only changes the detached view.
     */
    public void setNoShowFooter(){
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            mFooterLayout.setVisibility(View.GONE);
            getRefreshableView().removeFooterView(getFooterLoadingLayout());
        }
    }

    @Override
    public void setNoMoreData(boolean hasNoMoreData) {
        super.setNoMoreData(hasNoMoreData);
        if (hasNoMoreData) {
            if (mFooterLayout != null) {
                mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // getCount here includes header and footer views, which are subtracted to get data
            // rows. Example: a count of 6 with no headers and 1 footer gives 5, which is above
            // MAX_LINE 4, so the footer stays visible; a count of 5 gives 4, and the footer
            // becomes INVISIBLE, keeping its space in the layout.
            if (getRefreshableView().getAdapter() != null && getRefreshableView().getAdapter().getCount() - getRefreshableView().getHeaderViewsCount() - getRefreshableView().getFooterViewsCount() <= MAX_LINE && mFooterLayout != null) {
                mFooterLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mFooterLayout != null) {
                mFooterLayout.setVisibility(View.VISIBLE);
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    public FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    @Override
    protected void startLoading() {
        // A footer already in REFRESHING makes the method return at once, so repeated calls while
        // a load is pending do not fire the listener twice.
        if (!isPullLoading()) {
            // 如果正在加载中   就不响应
            if (mFooterLayout != null) {
                if (mFooterLayout.getState() != ILoadingLayout.State.REFRESHING) {
                    mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
                }else{
                    return;
                }
            }

            if (null != mRefreshListener) {
                // The listener runs on the UI thread after LOAD_SCROLL_DURATION ms, and
                // mIsHandledTouchEvent is cleared only after that call; with no listener, the
                // footer is left in REFRESHING.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListener.onPullUpToRefresh(PullToRefreshExpandableListView.this);
                        mIsHandledTouchEvent = false;
                    }
                }, LOAD_SCROLL_DURATION);
            }
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        // Resetting the footer is what lets the next startLoading pass its REFRESHING check, so
        // this must be called once each load finishes.
        if (mFooterLayout != null)
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    @Override
    protected void pullFooterLayout(double delta) {
        // Any pull distance switches the footer straight to REFRESHING; delta does not change what
        // is shown.
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (READY_TO_PULL_DOW_LEN == 0) {
            READY_TO_PULL_DOW_LEN = 5 * mContext.getResources().getDisplayMetrics().density;
        }
        // Estimates the scroll offset as the distance of the first child above the top plus the
        // rows above it times that child's height, which assumes equal row heights. Example: first
        // position 0 with a child top of -4 gives 4 px, which passes at density 2, where the limit
        // is 10 px.
        int scrollvalue = 0;
        View c = mRefreshableView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
            int top = c.getTop();
            scrollvalue = -top + firstVisiblePosition * c.getHeight() ;
        }
        return isFirstItemVisible() && scrollvalue <= READY_TO_PULL_DOW_LEN;
    }

    /**
     * Check if the first item of the list is visible
     *
     * @return true if it is, false otherwise
     */
    private boolean isFirstItemVisible() {
        if (null != mRefreshableView) {

            final Adapter adapter = mRefreshableView.getAdapter();

            // An empty or missing adapter gives false. First visible position 0 or 1 is accepted,
            // so one header row scrolled away still counts; the first child's top is then compared
            // with the list's own getTop value.
            if (null != adapter && !adapter.isEmpty() && mRefreshableView.getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = mRefreshableView.getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= mRefreshableView.getTop();
                }
            }

        }
        return false;
    }


    /**
     * Reports true without adding v, because the footer is already attached in
     * createRefreshableView.
     */
    @Override
    protected boolean addFootView(View v) {
        return true;
    }
    /**
     * Check if the last item of the list is visible.
     *
     * @return true if it is, false otherwise.
     */
    private boolean isLastItemVisible() {
        if (null != mRefreshableView) {
            final Adapter adapter = mRefreshableView.getAdapter();

            if (null == adapter || adapter.isEmpty()) {
                return true;
            }

            final int lastItemPosition = mRefreshableView.getAdapter().getCount() - 1;
            final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();

            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
                final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
                }
            }
        }
        return false;
    }

    /**
     * The adapter count includes the footer added in createRefreshableView, so count - 1 is that
     * footer's position, and this returns true once the loading footer itself is on screen.
     */
    @Override
    protected boolean isReadyForPullUp() {
        boolean isEnd = false;
        if (mRefreshableView != null) {
            Adapter adapter = mRefreshableView.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
                int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
                // Compares the last visible position with the last position. Example: count 20,
                // last 14 gives 14 >= 19, so false. A null adapter gives false.
                if (lastVisiblePosition >= count - 1) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
            }
        }
        return isEnd;
    }

    /**
     * Used on API 9 and above in place of the plain widget; it adds no behaviour of its own.
     */
    @TargetApi(9)
    final class InternalListViewSDK9 extends ExpandableListView {
        public InternalListViewSDK9(Context context) {
            super(context);
        }
    }
}
