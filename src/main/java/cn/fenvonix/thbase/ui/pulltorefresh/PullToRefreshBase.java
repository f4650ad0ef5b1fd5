/*
 * State lives in the header and footer LoadingLayouts: the touch code reads their states to decide
 * whether a drag may start and what a release does, and the start and complete methods set them to
 * REFRESHING and RESET. A drag moves the whole container with scrollTo, where a negative scrollY
 * reveals the header and a positive one the footer, and a release either starts the action or
 * scrolls back to 0. Pull refresh is on and pull loading off by default, and scroll loading turns
 * pull loading off.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载的容器：头部、可刷新的 View（放在 FrameLayout 中）、底部竖直排列，
 * 头部和底部用负 padding 藏在外面，拖动时滚动露出。
 * 拖过 getOnRefeshSize() 松手开始刷新（加载），完成后调用 onPullDownRefreshComplete / onPullUpRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** 拖动距离与手指移动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final FrameLayout mRefreshableViewWrapper;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    /**
     * Read back through isScrollLoadEnabled; the touch handling here never consults it.
     */
    private boolean mScrollLoadEnabled = false;
    private boolean mIsBeingDragged;
    /**
     * Set on ACTION_DOWN and moved only once a drag starts, then after every drag step.
     */
    private float mLastMotionY = -1;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, -1, -1);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // onSizeChanged later sets this height to the container's own height, so the list fills
        // the view.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 10));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Matches pull loading being off by default; setPullLoadEnabled shows it again.
        mFooterLayout.show(false);
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the list takes the whole height; header and footer sit outside it
        setPadding(getPaddingLeft(), -mHeaderLayout.getMeasuredHeight(), getPaddingRight(), -mFooterLayout.getMeasuredHeight());
        LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // Compared first so a pass that leaves the height unchanged does not request yet another
        // layout.
        if (lp.height != h) {
            lp.height = h;
            // Posted so the new height is laid out in a later pass, not from inside the current
            // one.
            post(this::requestLayout);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
        mFooterLayout.show(enabled);
    }

    /**
     * 滚动到底部时自动加载（由子类在滚动停止时调用 startLoading），与上拉加载互斥
     */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
        // Turning scroll loading off later leaves pull loading off until it is enabled again.
        if (enabled) {
            setPullLoadEnabled(false);
        }
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    private boolean isRefreshing(LoadingLayout layout) {
        return layout.getState() == ILoadingLayout.State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !isRefreshing(mHeaderLayout) && !isRefreshing(mFooterLayout)) {
            // Reached only while neither end is refreshing, so no new drag starts during a refresh
            // or a load.
            float dy = event.getY() - mLastMotionY;
            // Moves within the slop leave the drag flag as it is and mLastMotionY at the down
            // point, so the slop is measured from there. Example: slop 8, a move of +10 with the
            // list ready at its top starts a pull-down.
            if (Math.abs(dy) > mTouchSlop) {
                mIsBeingDragged = (dy > 0 && mPullRefreshEnabled && isReadyForPullDown())
                        || (dy < 0 && mPullLoadEnabled && isReadyForPullUp());
                if (mIsBeingDragged) {
                    // The first drag step then counts from the point of interception, not from the
                    // down point.
                    mLastMotionY = event.getY();
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return false;
                }
                // Example: the finger moves down 25 px, delta is 10, and the content moves 10 px.
                float delta = (event.getY() - mLastMotionY) / OFFSET_RADIO;
                mLastMotionY = event.getY();
                // Clamped to twice the header height above and twice the footer height below.
                // Example: header 100, scrollY -190, delta 20 gives -210, clamped to -200.
                int y = (int) Math.max(-mHeaderLayout.getHeight() * 2, Math.min(mFooterLayout.getHeight() * 2, getScrollY() - delta));
                scrollTo(0, y);
                if (y < 0) {
                    // Passes the shown share of the header; Math.max(1, …) avoids dividing by zero
                    // while the header height is 0. Example: y -50 with a header of 100 gives 0.5.
                    mHeaderLayout.onPull(Math.abs(y) / (float) Math.max(1, mHeaderLayout.getHeight()));
                    // Crossing getOnRefeshSize switches between release and pull, so moving back
                    // under it cancels the release.
                    mHeaderLayout.setState(-y > mHeaderLayout.getOnRefeshSize()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                } else if (y > 0) {
                    mFooterLayout.setState(y > mFooterLayout.getOnRefeshSize()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // Only an end whose layout reached RELEASE_TO_REFRESH starts its action; any other
                // release resets both layouts and scrolls back to 0.
                if (getScrollY() < 0 && mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else if (getScrollY() > 0 && mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    startLoading();
                } else {
                    mHeaderLayout.setState(ILoadingLayout.State.RESET);
                    mFooterLayout.setState(ILoadingLayout.State.RESET);
                    scrollTo(0, 0);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 开始下拉刷新：头部保持显示并通知监听
     */
    protected void startRefreshing() {
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        // Holds exactly the header's height in view while the refresh runs.
        scrollTo(0, -mHeaderLayout.getHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 开始加载更多：底部保持显示并通知监听
     */
    protected void startLoading() {
        // A second start while loading is ignored, so the listener hears of each load once.
        if (isRefreshing(mFooterLayout)) {
            return;
        }
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        // Only pull loading scrolls to reveal the footer; in scroll-load mode just the state
        // changes.
        if (mPullLoadEnabled) {
            scrollTo(0, mFooterLayout.getHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        scrollTo(0, 0);
    }

    public void onPullUpRefreshComplete() {
        mFooterLayout.setState(ILoadingLayout.State.RESET);
        scrollTo(0, 0);
    }
}
