/*
 * Base for pull-to-refresh headers and footers. The constructor adds the view from
 * createLoadingView at full width, setState records the new state and calls one onXxx hook, and
 * show collapses or restores the view. Subclasses supply the view and override only the hooks they
 * need.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部 / 上拉加载底部的基类：放入 createLoadingView 返回的 View，
 * 状态变化时调用对应的 onXxx 方法。
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private View mContainer;
    private State mCurState = State.NONE;
    /** 为 true 时 NO_MORE_DATA 状态保持，其他状态不覆盖它，直到 setNoMoreData(false) */
    private boolean mNoMoreData = false;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this constructor before any subclass field initializers run, so
        // createLoadingView must not depend on subclass fields.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示或隐藏（隐藏时高度为 0）
     */
    public void show(boolean show) {
        // Returns early when visibility already matches. Hidden means INVISIBLE, not GONE, so the
        // zero height is what frees the space.
        if (show == (getVisibility() == View.VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (params != null) {
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            requestLayout();
        }
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * NO_MORE_DATA 是否保持：为 true 且当前为 NO_MORE_DATA 时，其他状态不再覆盖它
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    /**
     * Empty here; subclasses that show an update label override it.
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // A repeated state is ignored. While mNoMoreData is true and the state is NO_MORE_DATA,
        // every change is dropped, RESET included, so setNoMoreData(false) must come first.
        if (mCurState == state || (mNoMoreData && mCurState == State.NO_MORE_DATA)) {
            return;
        }
        State oldState = mCurState;
        mCurState = state;
        // mCurState is updated before the hook runs, so getState inside a hook returns the new
        // state.
        onStateChanged(state, oldState);
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
    }

    protected void onStateChanged(State curState, State oldState) {
        // States without a case here, NONE among them, call no hook.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
