/*
 * Fills the container with one content view, places the header just above its top and the footer
 * just below its bottom, and moves all three by a single offset, spinner. A touch first decides
 * whether a drag starts; the drag distance is then scaled by dragRate, clamped, and mapped to a
 * RefreshState. On release the layout starts a refresh, starts a load-more, or springs back. Every
 * state change goes through setState, which informs both header and footer, and every movement,
 * dragged or animated, goes through moveSpinner. A refresh or load-more ends only when the caller
 * invokes finishRefresh or finishLoadMore; these keep the finished view shown briefly and then
 * animate back to 0.
 */
package com.cyredex.retail.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * 下拉刷新、上拉加载的容器：头部在内容之上，底部在内容之下，拖动（或 autoRefresh、滚动到底）时随内容一起移出。
 * The content is the child that is neither the header nor the footer. Header and footer heights
 * are their own measured heights unless set with setHeaderHeight/setFooterHeight.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * This kernel is passed to the header at initialization and only returns this layout.
     */
    private final RefreshKernel kernel = () -> SmartRefreshLayout.this;
    private final int touchSlop;
    /**
     * A drag can begin only in None, and finishRefresh and finishLoadMore act only from Refreshing
     * and Loading.
     */
    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableOverScrollDrag = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh = false;
    private boolean noMoreData = false;
    private boolean headerInitialized = false;
    /**
     * With a rate of 0.5, a 200 px finger move shifts the views by 100 px.
     */
    private float dragRate = 0.5f;
    private float headerTriggerRate = 1f;
    private float footerTriggerRate = 1f;
    /**
     * Maximum drags are multiples of the measured extent: an 80 px header at 2.5 can be pulled at
     * most 200 px, and a 60 px footer at 2 at most 120 px.
     */
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2f;
    private int headerInsetStart = 0;
    private int headerHeight = 0;
    private int footerHeight = 0;
    private int reboundDuration = 300;
    /**
     * Current offset in px: positive reveals the header, negative reveals the footer, and 0 is
     * rest.
     */
    private int spinner = 0;
    /**
     * The drag is measured from this y; it is reset to the crossing point once a drag starts.
     */
    private float downY;
    private boolean dragging = false;
    private ValueAnimator animator;

    /**
     * 内容滚到底时自动加载更多
     */
    private final RecyclerView.OnScrollListener autoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires only on a downward scroll while idle, and only when canLoadMore confirms the
            // list cannot scroll further down.
            if (dy > 0 && enableAutoLoadMore && state == RefreshState.None && canLoadMore(recyclerView)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header or footer declared inside the layout is taken as such.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first header and the first footer found are kept; a child that implements
            // both becomes the header.
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            }
        }
    }

    /**
     * Returns the first child that is neither the header view nor the footer view, or null if
     * there is none. It is looked up on every call rather than stored.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private int headerExtent() {
        // Uses the measured height, so the extent is 0 before the first measure.
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerExtent() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The layout takes whatever size the parent offers, in any mode, and forces the content to
        // fill it exactly.
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View content = getContent();
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.getView().measure(exactWidth, extentSpec(headerHeight));
        }
        if (footer != null) {
            footer.getView().measure(exactWidth, extentSpec(footerHeight));
        }
    }

    private static int extentSpec(int fixed) {
        // A height set through setHeaderHeight or setFooterHeight is enforced; 0 lets the view
        // measure at the height it wants.
        return fixed > 0 ? MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            // The header lies entirely above the top edge, with its bottom at headerInsetStart, so
            // it stays hidden until the content moves down.
            header.getView().layout(0, headerInsetStart - headerExtent(), width, headerInsetStart);
            // onInitialized runs once per header, after the first layout has given it a measured
            // height; setRefreshHeader resets this flag.
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerExtent(), maxDrag(headerExtent(), headerMaxDragRate));
            }
        }
        if (footer != null) {
            // The footer lies just below the bottom edge until the content moves up.
            footer.getView().layout(0, height, width, height + footerExtent());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The auto-load listener is attached only if the content is a RecyclerView at attach time.
        if (getContent() instanceof RecyclerView) {
            ((RecyclerView) getContent()).addOnScrollListener(autoLoadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContent() instanceof RecyclerView) {
            ((RecyclerView) getContent()).removeOnScrollListener(autoLoadListener);
        }
        if (animator != null) {
            // end jumps to the final value and runs the pending end action, so the state still
            // settles after detaching.
            animator.end();
        }
    }

    private static int maxDrag(int extent, float rate) {
        return (int) (extent * rate);
    }

    private boolean canLoadMore(View content) {
        // True only when load-more is on, more data remains, a footer exists and the content
        // cannot scroll further down. Content too short to scroll in either direction qualifies
        // only when enableLoadMoreWhenContentNotFull is set.
        return enableLoadMore && !noMoreData && footer != null && !content.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    /**
     * 判断是否开始拖动：内容在顶部时向下拉，或在底部时向上拉
     */
    private boolean startDragIfNeeded(MotionEvent event) {
        View content = getContent();
        // ACTION_DOWN clears dragging, so each gesture decides afresh.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            // Reached only in None, so a running refresh, load or finish animation cannot be
            // dragged.
            float dy = event.getY() - downY;
            // Once past the touch slop, pulling down requires the content to be at its top, and
            // pulling up requires it to be at its bottom.
            if (dy > touchSlop) {
                dragging = (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1);
            } else if (dy < -touchSlop) {
                dragging = !content.canScrollVertically(1) && (enableOverScrollDrag || canLoadMore(content));
            }
            if (dragging) {
                // Measuring from this point keeps the views from jumping by the slop distance when
                // the drag begins.
                downY = event.getY();
            }
        }
        return dragging;
    }

    private boolean isContentDisabled() {
        return disableContentWhenRefresh && state == RefreshState.Refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with disableContentWhenRefresh set, every touch is taken away from the
        // content.
        return isContentDisabled() || startDragIfNeeded(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging && !startDragIfNeeded(event)) {
            // Consuming ACTION_DOWN keeps later moves coming here when no child handles the touch.
            return isContentDisabled() || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int offset = (int) ((event.getY() - downY) * dragRate);
            // Example with an 80 px header at a max rate of 2.5: a 500 px finger move at dragRate
            // 0.5 gives 250, which is cut to 200.
            offset = Math.max(-maxDrag(footerExtent(), footerMaxDragRate), Math.min(offset, maxDrag(headerExtent(), headerMaxDragRate)));
            moveSpinner(offset, true);
            // A positive offset enters ReleaseToRefresh once it reaches headerExtent *
            // headerTriggerRate, for example 80 px at a rate of 1.
            if (offset > 0 && enableRefresh && header != null) {
                setState(offset >= headerExtent() * headerTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset < 0 && canLoadMore(getContent())) {
                setState(-offset >= footerExtent() * footerTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            } else {
                // Plain over-scroll, with refresh off or load-more not allowed, stays in None and
                // only moves the views.
                setState(RefreshState.None);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Release acts on the last state reached: it triggers refresh or load-more, or springs
            // back to 0 and returns to None.
            if (state == RefreshState.ReleaseToRefresh) {
                startRefresh();
            } else if (state == RefreshState.ReleaseToLoad) {
                startLoadMore();
            } else {
                animSpinner(0, reboundDuration, () -> setState(RefreshState.None));
            }
        }
        return true;
    }

    /**
     * 移动头部、内容与底部
     */
    private void moveSpinner(int offset, boolean isDragging) {
        // Storing the offset lets the next animation start from the current position.
        spinner = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            // The header follows only downward offsets and the footer only upward ones. At offset
            // 50, the content and header move down 50 while the footer stays put.
            header.getView().setTranslationY(Math.max(offset, 0));
            if (offset >= 0) {
                int extent = headerExtent();
                // The percent is offset over extent; Math.max(extent, 1) avoids dividing by zero
                // for an empty header.
                header.onMoving(isDragging, offset / (float) Math.max(extent, 1), offset, extent, maxDrag(extent, headerMaxDragRate));
            }
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(offset, 0));
            if (offset <= 0) {
                int extent = footerExtent();
                footer.onMoving(isDragging, -offset / (float) Math.max(extent, 1), -offset, extent, maxDrag(extent, footerMaxDragRate));
            }
        }
    }

    private void animSpinner(int to, int duration, Runnable end) {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would run the old end action.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(duration);
        // Animated moves report isDragging as false to the header and footer.
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        // Repeated states are dropped, so the header and footer hear each change once.
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    /**
     * Called only from ReleaseToRefresh, which is reached only when a header exists. It animates
     * to exactly the header height, then enters Refreshing and calls the listener; a 200 px pull
     * settles back to 80 px.
     */
    private void startRefresh() {
        int extent = headerExtent();
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, extent, maxDrag(extent, headerMaxDragRate));
        animSpinner(extent, reboundDuration, () -> {
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, extent, maxDrag(extent, headerMaxDragRate));
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        int extent = footerExtent();
        setState(RefreshState.Loading);
        // Unlike refresh, load-more enters Loading and calls its listener at once, while the
        // footer is still sliding in to -extent.
        footer.onStartAnimator(this, extent, maxDrag(extent, footerMaxDragRate));
        animSpinner(-extent, reboundDuration, () -> { });
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        // Refused unless the layout is idle, refresh is enabled and a header is present.
        if (state != RefreshState.None || !enableRefresh || header == null) {
            return false;
        }
        postDelayed(() -> {
            // The state is checked again after the delay, because a drag or another call may have
            // changed it meanwhile.
            if (state != RefreshState.None) {
                return;
            }
            setState(RefreshState.PullDownToRefresh);
            // Here dragRate is the parameter, not the field: an 80 px header at 1.5 is pulled to
            // 120 px, and startRefresh then settles it at 80.
            animSpinner((int) (headerExtent() * dragRate), duration, () -> {
                // Passing through ReleaseToRefresh gives the header the same state sequence as a
                // manual pull.
                setState(RefreshState.ReleaseToRefresh);
                startRefresh();
            });
        }, delayed);
        return true;
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            // A late or repeated call is ignored unless the state is still Refreshing.
            if (state != RefreshState.Refreshing) {
                return;
            }
            // onFinish returns how many ms the finished header stays shown. During that time the
            // state is RefreshFinish, which blocks new drags and auto-load.
            int keep = header.onFinish(this, success);
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animSpinner(0, reboundDuration, () -> setState(RefreshState.None)), keep);
        }, delayed);
    }

    @Override
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (state != RefreshState.Loading) {
                return;
            }
            int keep = footer.onFinish(this, success);
            setState(RefreshState.LoadFinish);
            // noMoreData is applied before the footer springs back, so the footer shows it while
            // leaving.
            setNoMoreData(noMoreData);
            postDelayed(() -> animSpinner(0, reboundDuration, () -> setState(RefreshState.None)), keep);
        }, delayed);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
    }

    @Override
    public void setDragRate(float rate) {
        // Rates and durations take effect on the next move or animation, with no relayout.
        dragRate = rate;
    }

    @Override
    public void setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
    }

    @Override
    public void setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
    }

    @Override
    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    @Override
    public void setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
    }

    @Override
    public void setHeaderInsetStart(float insetDp) {
        // Values in dp are converted to px, and a layout is requested because the inset and
        // heights are applied only in measure and layout.
        headerInsetStart = SmartUtil.dp2px(insetDp);
        requestLayout();
    }

    @Override
    public void setHeaderHeight(float heightDp) {
        headerHeight = SmartUtil.dp2px(heightDp);
        requestLayout();
    }

    @Override
    public void setFooterHeight(float heightDp) {
        footerHeight = SmartUtil.dp2px(heightDp);
        requestLayout();
    }

    @Override
    public void setReboundDuration(int duration) {
        reboundDuration = duration;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        // The new header receives onInitialized at its next layout.
        headerInitialized = false;
        addView(header.getView());
    }

    @Override
    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView());
        // The new footer starts with the current no-more-data flag.
        footer.setNoMoreData(noMoreData);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
