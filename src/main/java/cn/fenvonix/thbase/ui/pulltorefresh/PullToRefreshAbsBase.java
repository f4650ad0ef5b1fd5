/*
 * Loading state lives in mPullUpState: startLoading moves it to REFRESHING and calls the listener,
 * and only onPullUpRefreshComplete moves it back to RESET, so every started load has to be
 * completed by the caller. While it is REFRESHING, further startLoading calls return at once and
 * pullFooterLayout leaves the footer as it is. Touch handling is split in two:
 * onInterceptTouchEvent decides when an upward drag takes the gesture from the child and starts
 * the load, and onTouchEvent consumes the rest of that gesture until the finger lifts.
 * setNoMoreData(true) stops any new drag from starting a load.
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
 * 上拉加载更多的容器：可刷新的 View 放在 FrameLayout 中，底部 LoadingLayout 在创建 View 之前建好，
 * 由子类放进列表（addFootView 返回 true）或由这里放在 View 下面。
 * 在底部上拉时 startLoading，继续拖动调用 pullFooterLayout；加载完成后调用 onPullUpRefreshComplete。
 */
public abstract class PullToRefreshAbsBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullUpToRefresh(PullToRefreshAbsBase<V> refreshView);
    }

    protected LoadingLayout mFooterLayout;
    protected FrameLayout mRefreshableViewWrapper;
    protected T mRefreshableView;
    protected OnRefreshListener<T> mRefreshListener;
    /** 一次上拉已触发加载，加载回调后复位 */
    protected boolean mIsHandledTouchEvent = false;
    /**
     * Starts at NONE, so isPullLoading is false until the first load begins.
     */
    protected ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    private boolean mHasNoMoreData = false;
    private float mLastMotionY = -1;
    private boolean mIsBeingDragged;
    /**
     * Upward travel, in pixels, that a move must exceed before it counts as a pull.
     */
    private final int mTouchSlop;

    public PullToRefreshAbsBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAbsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterLayout = new FooterLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, -1, -1);
        // Height 0 with weight 1, so the wrapper takes all the height the footer leaves.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (!addFootView(mFooterLayout)) {
            addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Runs inside this constructor, before the subclass's own field initialisers, so
     * implementations must not depend on those fields.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    /**
     * Evaluated last in the intercept test, so it is asked only for upward moves past the slop.
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * 子类自己放置底部时返回 true
     */
    protected boolean addFootView(View v) {
        return false;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setNoMoreData(boolean hasNoMoreData) {
        mHasNoMoreData = hasNoMoreData;
    }

    public boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    /**
     * 上拉状态变化的回调，isPullDown 为 true 表示回到原位（复位）
     */
    protected void onStateChanged(ILoadingLayout.State state, boolean isPullDown) {
    }

    /**
     * 在底部继续上拉 delta 像素
     */
    protected void pullFooterLayout(double delta) {
        if (!isPullLoading()) {
            mFooterLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // The state is set before the listener runs, so a listener that finishes at once through
        // onPullUpRefreshComplete ends in RESET instead of being overwritten.
        mPullUpState = ILoadingLayout.State.REFRESHING;
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        onStateChanged(ILoadingLayout.State.REFRESHING, false);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
        mIsHandledTouchEvent = false;
    }

    public void onPullUpRefreshComplete() {
        mPullUpState = ILoadingLayout.State.RESET;
        mFooterLayout.setState(ILoadingLayout.State.RESET);
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    /**
     * 在可上拉时向上拖动即开始加载（一次拖动只触发一次），之后的拖动交给 pullFooterLayout
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mIsBeingDragged && !mIsHandledTouchEvent
                && !mHasNoMoreData && event.getY() - mLastMotionY < -mTouchSlop && isReadyForPullUp()) {
            // Example: slop 8, down at y 500; a move to 490 gives -10, below -8, and starts the
            // load, while a move to 495 does not. The distance counts from the down point because
            // mLastMotionY is not moved before this.
            mIsBeingDragged = true;
            mIsHandledTouchEvent = true;
            mLastMotionY = event.getY();
            startLoading();
        }
        // Returning true takes the rest of the gesture from the child, so later events arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pullFooterLayout(mLastMotionY - event.getY());
            mLastMotionY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends the drag only; the load goes on until onPullUpRefreshComplete.
            mIsBeingDragged = false;
        }
        return true;
    }
}
