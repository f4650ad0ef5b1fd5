/*
 * Shows a table whose left column of row headers stays fixed in width while a horizontal
 * RecyclerView on the right scrolls sideways. Vertical movement scrolls that header column and the
 * adapter's registered views together by one shared offset. Vertical drags are intercepted here
 * and turned into a clamped target by scrollContentBy, then committed to scrollOffset and the
 * adapter by syncFixY. Fast releases go to FlingRunnable, which replays OverScroller deltas
 * through the same two steps on each animation frame. Header data, sizes, divider, item decoration
 * and the refresh layout must all be set before setAdapter, because it builds the views from them.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.refresh.spannedgridlayoutmanager.SpaceItemDecorator;
import com.cyredex.retail.refresh.wrapview.WrapRecyclerView;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods first call PatchProxy.proxy; when the result reports isSupported, the method
 * returns that result and skips its own body.
 */
public class TableHorizontalLayout extends RelativeLayout {

    /**
     * IDLE follows a touch down or a slow release, DRAGGING starts once a vertical move passes the
     * touch slop, and SETTLING lasts while FlingRunnable scrolls; the state stays SETTLING after
     * the scroller finishes until a later touch down resets it.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private WrapRecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout headerContainer;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private String titleText;
    private String[] headerTitles;
    private int[] headerHeights;
    /**
     * All three are pixels; titleHeight starts at 0, so the title cell has no height unless
     * setTableHeaderTitleHeight is called before setAdapter.
     */
    private int titleHeight, headerWidth, itemHeight;

    private Drawable dividerDrawable;
    /**
     * Intrinsic height of the divider drawable, added once per header row in getHeaderTotalHeight.
     */
    private int dividerHeight;

    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Pointer of the last ACTION_DOWN, whose Y velocity is read on release.
     */
    private int activePointerId = -1;
    private int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private final FlingRunnable flingRunner = new FlingRunnable();
    /**
     * Set only on down and up, never on moves, so each move's distance is measured from the point
     * where the finger went down.
     */
    private int lastTouchX = 0, lastTouchY = 0;
    /**
     * 最终目标Y距离
     */
    private int targetScrollY = -1;
    /**
     * 当前纵向偏移量
     */
    private int scrollOffset = 0;
    /**
     * Sum of all header row heights plus dividers; 0 means not yet computed.
     */
    private int cachedHeaderTotalHeight = 0;

    /**
     * Views scrolled to the same Y as headerContainer; replaced by the adapter's list in
     * createBodyView when the adapter is a SyncScrollAdapter.
     */
    private List<View> syncViews = new ArrayList<>();

    /**
     * Quintic ease-out, (t - 1)^5 + 1: at t = 0.5 it gives 1 - 0.03125 = 0.96875, so most of the
     * distance is covered early and the end slows down.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    };

    public TableHorizontalLayout(Context context) {
        this(context, null);
    }

    public TableHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are a 72dp header width and 40dp row height converted to pixels; the slop and fling
     * limits come from the platform's scaled view configuration.
     */
    public TableHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        headerTitles = new String[0];
        headerWidth = DensityUtils.dp2px(72.0f);
        itemHeight = DensityUtils.dp2px(40.0f);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Builds the left column: a title cell sized headerWidth by titleHeight on top, then
     * headerContainer holding one RsvtHeaderItem per title, each headerHeights[i] tall.
     */
    private View createHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LinearLayout headerView = new LinearLayout(getContext());
        headerView.setGravity(Gravity.CENTER);
        headerView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerTitleView = new LinearLayout(getContext());
        // The title sits outside headerContainer, so it stays put while the rows below it scroll.
        addHeaderItem(0, titleText, headerWidth, titleHeight, headerTitleView);
        headerTitleView.setGravity(Gravity.CENTER);
        headerView.addView(headerTitleView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Kept as a field because scrollContentBy scrolls it and its visible height bounds the
        // scroll range.
        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);

        if (dividerDrawable != null) {
            headerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            headerContainer.setDividerDrawable(dividerDrawable);
        }

        for (int i = 0; i < headerTitles.length; i++) {
            // Relies on headerHeights having an entry for each title, which setHeaderListData
            // guarantees.
            addHeaderItem(i, headerTitles[i], headerWidth, headerHeights[i], headerContainer);
        }
        headerView.addView(headerContainer);
        return headerView;
    }

    /**
     * Builds the right side: a WrapRecyclerView with a horizontal LinearLayoutManager, the stored
     * item decoration, a load-more footer view and the adapter.
     */
    private View createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3924, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RelativeLayout root = new RelativeLayout(getContext());
        recyclerView = new WrapRecyclerView(getContext());
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        RsvtHomeListLoadMoreView loadMoreView = new RsvtHomeListLoadMoreView(context);
        recyclerView.setLoadMoreView(loadMoreView);
        // Forwards load-more to the listener, passing the stored SmartRefreshLayout rather than
        // the callback's argument.
        recyclerView.setOnLoadMoreListener(refreshLayout -> {
            if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 3942, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported || TableHorizontalLayout.this.loadMoreListener == null) {
                return;
            }
            TableHorizontalLayout.this.loadMoreListener.onLoadMore(TableHorizontalLayout.this.refreshLayout);
        });
        recyclerView.setEnableLoadMore(true);
        //RecyclerView的overscroll效果
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // The adapter's move views are scrolled vertically together with the header column.
            if (adapter instanceof SyncScrollAdapter) {
                syncViews = ((SyncScrollAdapter) adapter).getMoveViewList();
            }
        }
        root.addView(recyclerView, new RelativeLayout.LayoutParams(-1, -1));
        return root;
    }

    private void addHeaderItem(int number, String text, int width, int height, LinearLayout headerContainer) {
        if (PatchProxy.proxy(new Object[]{number, text, width, height, headerContainer}, this, changeQuickRedirect, false, 3926, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        RsvtHeaderItem headerItem = new RsvtHeaderItem(context);
        headerItem.setText(text);
        headerItem.setTag(number);
        headerContainer.addView(headerItem, width, height);
    }

    /**
     * Places the header column to the left of the body in one horizontal row filling this layout;
     * called by setAdapter.
     */
    private void buildContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(createHeaderView());
        linearLayout.addView(createBodyView());
        addView(linearLayout, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Clears the samples but keeps the tracker for the next gesture.
     */
    private void resetVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Commits the last target as the current offset and hands it to the adapter's setFixY, so
     * later scrollContentBy calls start from it.
     */
    private void syncFixY() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollOffset = targetScrollY;

        if (adapter != null && adapter instanceof SyncScrollAdapter) {
            ((SyncScrollAdapter) adapter).setFixY(targetScrollY);
        }
    }

    /**
     * Example: three rows of 120px with a 2px divider give 3 × 122 = 366. Once nonzero the sum is
     * kept, so it reflects the header data and divider height at the first call.
     */
    private int getHeaderTotalHeight() {
        if (cachedHeaderTotalHeight == 0) {
            for (int headerHeight : headerHeights) {
                cachedHeaderTotalHeight += headerHeight + dividerHeight;
            }
        }
        return cachedHeaderTotalHeight;
    }

    /**
     * A repeated state is a no-op; moving to IDLE or DRAGGING stops any running fling, while
     * SETTLING leaves it running.
     */
    private void setScrollState(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 3934, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == scrollState) {
            return;
        }
        scrollState = state;

        if (state != SCROLL_STATE_SETTLING) {
            flingRunner.stop();
        }
    }

    /**
     * Computes an absolute target from the committed scrollOffset plus vy, clamped to 0 through
     * total header height minus visible height; scrollOffset itself is left unchanged until
     * syncFixY. Example: total 400, visible 300, offset 50, vy 80 gives 130, and 130 + 300 > 400,
     * so the target becomes 100.
     */
    private void scrollContentBy(int vx, int vy) {
        if (PatchProxy.proxy(new Object[]{vx, vy}, this, changeQuickRedirect, false, 3935, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        targetScrollY = (scrollOffset + vy);
        if (targetScrollY < 0) {
            targetScrollY = 0;
        } else if ((targetScrollY + headerContainer.getHeight()) > getHeaderTotalHeight()) {
            targetScrollY = (getHeaderTotalHeight() - headerContainer.getHeight());
        }
        headerContainer.scrollTo(0, targetScrollY);
        // Skipped when no move views are registered.
        if (syncViews == null) {
            return;
        }
        for (int i = 0; i < syncViews.size(); i++) {
            syncViews.get(i).scrollTo(0, targetScrollY);
        }
    }

    /**
     * 添加Recyclerview的Item间距
     *
     * @param left   左间距
     * @param top    上间距
     * @param right  右间距
     * @param bottom 下间距
     */
    public void addItemDecoration(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 3929, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        itemDecoration = new SpaceItemDecorator(left, top, right, bottom);
    }

    /**
     * True only strictly between the top and bottom limits, so it is false at offset 0 and at
     * getMaxScrollDistance.
     */
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return scrollOffset > 0 && scrollOffset < getMaxScrollDistance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3930, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void finishLoadMore(boolean success, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Byte.valueOf(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3937, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView.finishLoadMore(success, noMoreData);
    }

    /**
     * Largest offset the header column can take: the full rows height minus the container's
     * visible height.
     */
    public int getMaxScrollDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3941, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (getHeaderTotalHeight() - headerContainer.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3931, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int dy;
        switch (ev.getAction()) {
            // Turns off the outer refresh and overscroll drag so the SmartRefreshLayout does not
            // take the vertical gesture; refresh is turned back on at release or at an edge.
            // Requires setRefreshLayout to have been called.
            case MotionEvent.ACTION_DOWN:
                refreshLayout.setEnableOverScrollDrag(false);
                refreshLayout.setEnableRefresh(false);
                //加去0.5防止四舍五入带来的bias
                lastTouchX = (int) (ev.getX() + 0.5F);
                lastTouchY = (int) (ev.getY() + 0.5F);

                setScrollState(SCROLL_STATE_IDLE);
                activePointerId = ev.getPointerId(0);
                break;
            // Intercepts only when the vertical distance from the down point passes the slop;
            // mostly horizontal moves return false and stay with the RecyclerView.
            case MotionEvent.ACTION_MOVE:
                //加去0.5防止四舍五入带来的bias
                dy = (int) (ev.getY() + 0.5F);
                // 纵向移动超过阈值时拦截
                return Math.abs(lastTouchY - dy) > touchSlop;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3932, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The tracker is obtained on first use; vtev is a copy that is sampled and then recycled.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // 事件副本
        final MotionEvent vtev = MotionEvent.obtain(ev);

        boolean dispatchToSuper = true;
        //下面拖动时候滚动
        switch (ev.getAction()) {
            // Returning true here keeps the rest of the gesture coming to this view; no velocity
            // sample is taken for the down event.
            case MotionEvent.ACTION_DOWN:
                //加去0.5防止四舍五入带来的bias
                lastTouchX = (int) (ev.getX() + 0.5F);
                lastTouchY = (int) (ev.getY() + 0.5F);

                setScrollState(SCROLL_STATE_IDLE);
                activePointerId = ev.getPointerId(0);
                return true;
            case MotionEvent.ACTION_MOVE:
                //加去0.5防止四舍五入带来的bias
                int x = (int) (ev.getX() + 0.5F);
                int y = (int) (ev.getY() + 0.5F);

                int dy = lastTouchY - y;
                int dx = Math.abs(x - lastTouchX);

                // At an edge, a vertical move toward the outside hands the gesture back and
                // re-enables refresh. Example: slop 8, dx 5, dy -30 at offset 0 means the finger
                // is pulling down at the top, so the move goes unhandled.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx &&
                        dy < 0 && scrollOffset == 0) {
                    refreshLayout.setEnableRefresh(true);
                    return false;
                } else if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx &&
                        dy > 0 && scrollOffset == getMaxScrollDistance()) {
                    refreshLayout.setEnableRefresh(true);
                    return false;
                } else if (dx > touchSlop && Math.abs(dy) < dx) {
                    return super.onTouchEvent(ev);
                }

                boolean startScroll = false;
                // On the first move past the slop, dy is shortened by the slop (20 becomes 12 with
                // slop 8) so the rows don't jump; later moves in the same drag use the full
                // distance.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    if (Math.abs(dy) > touchSlop) {
                        if (dy > 0) {
                            dy -= touchSlop;
                        } else {
                            dy += touchSlop;
                        }
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }

                // dy is the total distance since the down point, and scrollOffset still holds the
                // value from the drag start, so the target is that start offset plus the distance.
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollContentBy(0, dy);
                }
                break;
            // The release first commits the drag offset so that a following fling adds its deltas
            // to it.
            case MotionEvent.ACTION_UP:
                lastTouchY = (int) (ev.getY() + 0.5F);
                syncFixY();
                velocityTracker.addMovement(vtev);
                // The release sample is added just above, so the shared sampling below is skipped
                // to avoid adding it twice.
                dispatchToSuper = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                // Negated so the velocity has the same sign as dy: a finger moving up at 1500 px/s
                // reads -1500 and becomes +1500, scrolling toward larger offsets.
                final float yVel = -VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                Log.i("TAG", "速度取值：" + yVel);

                float velocityY;
                // Speeds below the minimum fling speed count as no fling; others are bounded by
                // the maximum. Example: minimum 50 and maximum 8000 map 30 to 0 and 9000 to 8000.
                if (Math.abs(yVel) < minFlingVelocity) {
                    velocityY = 0;
                } else {
                    velocityY = Math.max(-maxFlingVelocity, Math.min(yVel, maxFlingVelocity));
                }

                if (velocityY != 0) {
                    flingRunner.fling((int) velocityY);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }

                // Refresh is re-enabled for the outer layout after every release.
                resetVelocityTracker();
                refreshLayout.setEnableRefresh(true);
                break;
        }

        // Move samples and any other action that reaches here are added to the tracker.
        if (dispatchToSuper) {
            velocityTracker.addMovement(vtev);
        }

        vtev.recycle();
        return super.onTouchEvent(ev);
    }

    /**
     * Resets the body to its first column, then jumps the rows so the given row is on top,
     * allowing 2 px per preceding row beyond itemHeight. Example: position 3, itemHeight 120,
     * offset 100 gives a delta of 366 - 100 = 266, so the target is 366 before clamping.
     */
    public void scrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        scrollContentBy(0, position * itemHeight + position * 2 - scrollOffset);
        syncFixY();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Builds all child views from the settings stored so far, so every setter that feeds the
     * layout must run before this.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3925, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = adapter;
        buildContent();
    }

    /**
     * Also sets the divider height used in the total rows height; if the header column already
     * exists, the divider is applied to it directly.
     */
    public void setDividerDrawable(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 3939, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dividerDrawable = ContextCompat.getDrawable(context, resId);
        if (dividerDrawable != null) {
            dividerHeight = dividerDrawable.getIntrinsicHeight();
        }
        if (headerContainer != null) {
            headerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            headerContainer.setDividerDrawable(dividerDrawable);
        }
    }

    /**
     * Works only after setAdapter has created the RecyclerView; the same holds for finishLoadMore.
     */
    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3938, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView.setEnableLoadMore(enable);
    }

    /**
     * Every row gets the current itemHeight, so setTableHeaderItemHeight must run before this to
     * take effect on the header rows.
     */
    public void setHeaderListData(String[] headerModels, String title) {
        headerTitles = headerModels;
        headerHeights = new int[headerModels.length];
        for (int i = 0; i < headerModels.length; i++) {
            headerHeights[i] = itemHeight;
        }
        titleText = title;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Affects header rows only through a later setHeaderListData, and row offsets in
     * scrollToPosition and smoothScrollToPosition right away.
     */
    public void setTableHeaderItemHeight(int height) {
        itemHeight = height;
    }

    public void setTableHeaderTitleHeight(int height) {
        titleHeight = height;
    }

    public void setTableHeaderWidth(int width) {
        headerWidth = width;
    }

    /**
     * Smoothly returns the body to its first column, then animates the rows by the same distance
     * that scrollToPosition would jump.
     */
    public void smoothScrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3928, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.recyclerView.getLayoutManager() != null) {
            this.recyclerView.getLayoutManager().smoothScrollToPosition(this.recyclerView, new RecyclerView.State(), 0);
        }
        // The pixel distance from the current offset to the row is scrolled over by the scroller.
        flingRunner.smoothScrollBy(position * itemHeight + position * 2 - scrollOffset);
    }

    /**
     * Runs the fling or smooth scroll one animation frame at a time, moving the rows by the
     * scroller's change in Y since the last frame.
     */
    public class FlingRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int lastFlingY = 0;
        /**
         * pending is true while run executes; a schedule call during that time only sets
         * rerunRequested, and endFrame posts the next frame once run is done.
         */
        private boolean pending = false;
        private boolean rerunRequested = false;
        private OverScroller scroller = new OverScroller(TableHorizontalLayout.this.getContext(), INTERPOLATOR);

        public FlingRunnable() {
        }

        private void beginFrame() {
            rerunRequested = false;
            pending = true;
        }

        private void endFrame() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3946, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            pending = false;
            if (rerunRequested) {
                schedule();
            }
        }

        /**
         * Removing earlier callbacks before posting keeps at most one pending frame for this
         * runnable.
         */
        void schedule() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3947, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (pending) {
                rerunRequested = true;
            } else {
                TableHorizontalLayout.this.removeCallbacks(this);
                ViewCompat.postOnAnimation(TableHorizontalLayout.this, this);
            }
        }

        /**
         * The scroller starts at 0 with no bounds, so lastFlingY is reset to 0 and the limits are
         * applied by scrollContentBy on each frame.
         */
        public void fling(int velocityY) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(velocityY)}, this, changeQuickRedirect, false, 3944, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            lastFlingY = 0;
            setScrollState(SCROLL_STATE_SETTLING);
            scroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            schedule();
        }

        /**
         * Animates by exactly dy pixels from the current offset, using INTERPOLATOR for the
         * easing.
         */
        private void smoothScrollBy(int dy) {
            lastFlingY = 0;
            setScrollState(SCROLL_STATE_SETTLING);
            scroller.startScroll(0, 0, 0, dy);
            schedule();
        }

        /**
         * Each frame moves by currY minus lastFlingY and commits it right away, so every delta
         * adds to the new offset; frames continue until computeScrollOffset reports the scroller
         * finished.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3943, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            beginFrame();
            OverScroller scroller = this.scroller;
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                int dy = currY - lastFlingY;
                lastFlingY = currY;
                //竖向滚动
                scrollContentBy(0, dy);
                syncFixY();
                schedule();
            }
            endFrame();
        }

        /**
         * Drops any posted frame and stops the scroller where it is; the committed offset stays as
         * it is.
         */
        public void stop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TableHorizontalLayout.this.removeCallbacks(this);
            scroller.abortAnimation();
        }
    }
}
