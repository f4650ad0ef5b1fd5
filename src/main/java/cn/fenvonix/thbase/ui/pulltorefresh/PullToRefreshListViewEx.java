/*
 * A ListView version of the pull-to-refresh list that makes the list take the leftover height of
 * its LinearLayout parent and switches between error, empty and content views. Loading more
 * follows a footer-state protocol. startLoading puts the footer and mPullUpState into REFRESHING,
 * reports it to onStateChanged, and after LOAD_SCROLL_DURATION ms calls the listener;
 * onPullUpRefreshComplete returns both to RESET. Pull-down allows 5 dp of scroll at the top, and
 * pull-up is ready once the last visible position is within two of the adapter count. setState
 * maps PullToRefreshListView's STATE_ constants onto the three registered views.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fenvonix.thbase.R;

public class PullToRefreshListViewEx extends PullToRefreshAbsBase<ListView> {
    private static final int LOAD_SCROLL_DURATION = 150;
    /**
     * Same values as PullToRefreshListView's constants; setState compares against those.
     */
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_HAS_DATA = 1;
    private float READY_TO_PULL_UP_LEN; // px
    /**
     * Computed lazily by isReadyForPullDown as 5 dp in pixels; 0 means it has not been computed
     * yet.
     */
    private float READY_TO_PULL_DOW_LEN; // px
    private Context mContext;

    private LoadingLayout mLoadMoreFooterLayout;
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * setNoMoreData hides the footer when there are this many data rows or fewer.
     */
    public final int MAX_LINE = 3;
    private int mState = PullToRefreshListView.STATE_HAS_DATA;

    public PullToRefreshListViewEx(Context context) {
        super(context);
        mContext = context;
    }

    public PullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv;
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new InternalListViewSDK9(context);
        } else {
            lv = new ListView(context);
        }
        // A new list normally has no layout params, so the first branch builds them; existing
        // params must be LinearLayout.LayoutParams, or the cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lv.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = 0;
        }
        lp.weight = 1; // 设置权重为1.0，让列表填满剩余高度
        lv.setLayoutParams(lp);
        getFooterLoadingLayout().show(true);
        // The footer is added with isSelectable false, so taps on it are not reported as item
        // clicks.
        lv.addFooterView(getFooterLoadingLayout(), null, false);
        lv.setDividerHeight(0);
        lv.setSelector(R.color.transparent);
        return lv;
    }

    @Override
    public void setNoMoreData(boolean hasNoMoreData) {
        super.setNoMoreData(hasNoMoreData);
        if (hasNoMoreData) {
            if (mFooterLayout != null) {
                mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // getCount includes header and footer views, which are subtracted. Example: a count of
            // 5 with 1 footer gives 4, above MAX_LINE 3, so the footer stays; a count of 4 gives 3
            // and makes it INVISIBLE while keeping its space.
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

    @Override
    protected synchronized void startLoading() {
        if (!isPullLoading()) {
            // 如果正在加载中   就不响应
            if (mFooterLayout != null) {
            	
                if (mFooterLayout.getState() != ILoadingLayout.State.REFRESHING) {
					mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
				}else{
                    return;
				}
            }

            // mPullUpState and onStateChanged get REFRESHING, with false as the second argument,
            // before the delayed listener call, and onPullUpRefreshComplete undoes both.
            mPullUpState = ILoadingLayout.State.REFRESHING;
            onStateChanged(ILoadingLayout.State.REFRESHING, false);
            if (null != mRefreshListener) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListener.onPullUpToRefresh(PullToRefreshListViewEx.this);
                        mIsHandledTouchEvent = false;
                    }
                }, LOAD_SCROLL_DURATION);
            }
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        // The footer, mPullUpState and onStateChanged are all returned to RESET, which lets the
        // next startLoading pass its REFRESHING check.
        if (mFooterLayout != null)
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        mPullUpState = ILoadingLayout.State.RESET;
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    @Override
    protected void pullFooterLayout(double delta) {
        // Any pull distance switches the footer straight to REFRESHING, whatever delta is.
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (READY_TO_PULL_DOW_LEN == 0) {
            READY_TO_PULL_DOW_LEN = 5 * mContext.getResources().getDisplayMetrics().density;
        }
        // Scroll offset is the first child's distance above the top plus the rows above it times
        // that child's height, which assumes equal row heights. Example: position 1 with height 40
        // and top -38 gives 78 px, which fails a 10 px limit.
        int scrollvalue = 0;
        View c = mRefreshableView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
            int top = c.getTop();
            scrollvalue = -top + firstVisiblePosition * c.getHeight() ;
        }
        return isFirstItemVisible() &&  scrollvalue <= READY_TO_PULL_DOW_LEN;
    }

    /**
     * Check if the first item of the list is visible
     *
     * @return true if it is, false otherwise
     */
    private boolean isFirstItemVisible() {
        if (null != mRefreshableView) {

            final Adapter adapter = mRefreshableView.getAdapter();

            // An empty or missing adapter gives false; position 0 or 1 is accepted, leaving room
            // for one header row.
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

    @Override
    protected boolean isReadyForPullUp() {
        // The count includes the footer from createRefreshableView, so with no other footers,
        // count - 2 is the last data row, and reaching it is enough.
        boolean isEnd = false;
        if (mRefreshableView != null) {
            Adapter adapter = mRefreshableView.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
                int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
                // The threshold is count - 2, one row earlier than the expandable variant.
                // Example: count 20, last 18 gives 18 >= 18, so true.
                if (lastVisiblePosition >= count - 2) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
            }
        }
        return isEnd;
    }

    /**
     * Drops focus requests whose focused view is a WebView, so neither the list nor its parents
     * are told of that focus change; other requests go through normally.
     */
    @TargetApi(9)
    final class InternalListViewSDK9 extends ListView {

        public InternalListViewSDK9(Context context) {
            super(context);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            if (focused instanceof WebView) {
                // do nothing
            } else {
                super.requestChildFocus(child, focused);
            }
        }
    }


    /**
     * 设置刷新界面的状态
     * @param state
     */
    public void setState(int state){
        // Compares against PullToRefreshListView's STATE_ values, and any other value shows the
        // content. When no content view is set, this widget itself is hidden or shown. Example:
        // STATE_ERROR with only an error view set hides this widget and shows the error view.
        mState = state;
        if (mState == PullToRefreshListView.STATE_ERROR) {

            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }

            if (mContentView == null) {
                setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.GONE);
            }

            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (mState == PullToRefreshListView.STATE_EMPTY) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }

            if (mContentView == null) {
                setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.GONE);
            }

            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else
        {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }

            if (mContentView == null) {
                setVisibility(View.VISIBLE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
            }

            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private View mEmptyView;
    private View mErrorView;
    private View mContentView;
    /**
     * The stored views are only toggled by setState; this class does not add them to any layout.
     */
    public void setEmptyView(View view){
        mEmptyView = view;
    }
    public void setContentView(View view){
        mContentView = view;
    }
    public void setErrorView(View view){
        mErrorView = view;
    }
    /**
     * Attaches the listener to the given view, not to the stored mEmptyView; a null view is
     * ignored.
     */
    public void setEmptyOnClickListener(View view, View.OnClickListener onClickListener){
        if(null != view){
            view.setOnClickListener(onClickListener);
        }
    }
    /**
     * Attaches the listener to the given view, not to the stored mErrorView; a null view is
     * ignored.
     */
    public void setErrorOnClickListener(View view, View.OnClickListener onClickListener){
        if(null != view){
            view.setOnClickListener(onClickListener);
        }
    }

}
