/*
 * Pairs a ListView inflated from a layout with the pull-to-refresh base, and switches which of an
 * error view, an empty view and a content view is visible. The view listens to its own list's
 * scroll events. When scroll loading is enabled and the footer is not in NO_MORE_DATA, an idle or
 * fling scroll that reaches the last item calls startLoading. Each event is then forwarded to any
 * listener set with setOnScrollListener. mLoadMoreFooterLayout is created on demand by
 * setScrollLoadEnabled, and its state carries loading, reset and end-of-data between these
 * methods. setState maps the STATE_ constants onto visibility, inflating a ViewStub error view on
 * first use.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import cn.fenvonix.thbase.R;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    /**
     * Values for setState; any value other than STATE_ERROR or STATE_EMPTY is handled like
     * STATE_HAS_DATA.
     */
    public static final int STATE_HAS_DATA = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    protected PullListView mListView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up gesture loading starts disabled; loading more from scrolling goes through
        // setScrollLoadEnabled and onScrollStateChanged instead.
        setPullLoadEnabled(false);
    }

    public PullListView getmListView() {
        return mListView;
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout root must be a PullListView, or the cast throws ClassCastException; the list
        // reports its scroll events to this view.
        PullListView listView = (PullListView) inflate(context, R.layout.view_pull_list, null);
        mListView = listView;
        listView.setOnScrollListener(this);
        return listView;
    }

    public void setNoMoreData(boolean isNoData) {
        // Does nothing until scroll loading has been enabled, because the footer is null until
        // then. When more data is allowed again, RESET is applied between setNoMoreData(false) and
        // setNoMoreData(true) on the footer.
        if (null != mLoadMoreFooterLayout) {
            if(isNoData){
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }else{
                mLoadMoreFooterLayout.setNoMoreData(false);
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
                mLoadMoreFooterLayout.setNoMoreData(true);
            }

        }
    }

    public void setHasMoreData(boolean isHasData){
        // Only false has an effect. It marks both the scroll footer and the footer returned by
        // getFooterLoadingLayout as NO_MORE_DATA; with scroll loading on, these are the same view,
        // so it is set twice.
        if(!isHasData){
            if (null != mLoadMoreFooterLayout) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout fLyout = getFooterLoadingLayout();
        	if(null != fLyout){
        		fLyout.setState(ILoadingLayout.State.NO_MORE_DATA);
        	}
        }
    }

    /**
     * Sets the Listener to be called when the Scroll changes event occurs.
     *
     * @param l The Listener to be notified when the scroll changes.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The list keeps reporting to this view, which forwards to l after doing its own load
        // check, so l does not replace that check.
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        Log.d("pulltest", "isFirstItemVisible() " + isFirstItemVisible());
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading() {
        // The base loading runs first, and then the scroll footer shows REFRESHING; hasMoreData
        // stays true during a load.
        super.startLoading();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        // Returning the footer to RESET lets a later idle or fling scroll start loading again.
        super.onPullUpRefreshComplete();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        // The footer is created once and added only while it has no parent, so enabling scroll
        // loading again does not add it twice; disabling only hides it and leaves it in the list.
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else {
            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll loading on, callers of this getter get the list's own footer instead of the
        // base footer.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData()) {
            // Loading is checked only when scrolling stops or a fling starts, not on every
            // onScroll frame, and it is skipped once the footer reports NO_MORE_DATA.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                if (isReadyForPullUp()) {
                    startLoading();
                }
            }
        }

        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean hasMoreData() {
        // A null footer counts as having more data.
        return mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    /**
     * Check if the first item of the list is visible
     *
     * @return true if it is, false otherwise
     */
    private boolean isFirstItemVisible() {
        if (null != mRefreshableView) {

            final Adapter adapter = mRefreshableView.getAdapter();

            // An empty or missing adapter gives false, so pull-down never starts on an empty list.
            // Position 0 or 1 is accepted, which leaves room for one header row.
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
     * Check if the last item of the list is visible.
     *
     * @return true if it is, false otherwise.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        // An empty or missing adapter counts as reaching the end, so the scroll check can start
        // loading on an empty list.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();

            /**
             * This check should really just be: lastVisiblePosition ==
             * lastItemPosition, but ListView internally uses a FooterView which is not included in the adapter, so we need to also include the FooterView in this check.
             */
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                final int childCount = mListView.getChildCount();
                // Clamps the child index to the last attached child. Example: first visible 10 and
                // last visible 17 give index 7; with only 7 children attached, child 6 is read
                // instead of getting null.
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = mListView.getChildAt(index);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        return false;
    }

    /**
     * Footer used for scroll loading; it stays null until setScrollLoadEnabled(true).
     */
    private LoadingLayout mLoadMoreFooterLayout;
    private AbsListView.OnScrollListener mScrollListener;

    private View mErrorView;
    private View mEmptyView;
    private View mContentView;

    // 1 设置有数据 2 设置为空 3 设置错误;
    private int mState = STATE_HAS_DATA;
    private OnClickListener mErrorListener;
    /**
     * Id of the view inside the inflated error view that receives mErrorListener; 0 skips the
     * lookup.
     */
    private int mRes;

    public void setErrorView(View view) {
        mErrorView = view;
    }

    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    public void setEmptyView(View view, boolean isPullListView){
        // true hands the view to the ListView's own empty-view handling; false stores it for
        // setState to toggle.
        if(isPullListView){
            getRefreshableView().setEmptyView(view);
        }else{
            setEmptyView(view);
        }
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setErrorListener(int res, OnClickListener l) {
        mRes = res;
        mErrorListener = l;
    }

    /**
     * When no content view is set, this whole widget stands in for it. Example: STATE_EMPTY with
     * only an empty view set hides this widget and shows the empty view.
     */
    public void setState(int state) {
        mState = state;
        if (mState == STATE_ERROR) {

            if (mErrorView != null) {
                // A ViewStub error view is inflated on the first error, and the field then holds
                // the inflated view, so the retry listener is attached only once.
                if (mErrorView instanceof ViewStub) {
                    mErrorView = ((ViewStub) mErrorView).inflate();
                    if (null != mErrorView && mRes != 0) {
                        View btnTry = mErrorView.findViewById(mRes);
                        if (btnTry != null) {
                            btnTry.setOnClickListener(mErrorListener);
                        }
                    }
                }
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
        } else if (mState == STATE_EMPTY) {
            if (mErrorView != null) {
                // An error view still held as a ViewStub is skipped here; it is only inflated in
                // the error branch.
                if (!(mErrorView instanceof ViewStub)) {
                    mErrorView.setVisibility(View.GONE);
                }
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
                if (!(mErrorView instanceof ViewStub)) {
                    mErrorView.setVisibility(View.GONE);
                }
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

}
