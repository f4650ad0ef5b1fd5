/*
 * An ExpandableListView that shows a load-more footer from a LoadMoreView and asks an
 * OnLoadMoreListener for the next page when the user scrolls near the end or taps the footer. It
 * installs itself as its own scroll listener and passes every event on to a listener set through
 * setOnScrollListener. From those events it tracks the last visible position, the total count and
 * the scroll direction. loadState becomes LOADING when a load starts, which blocks further
 * triggers until finishLoadMore sets LOAD_FINISH. noMoreData starts true, so no load starts until
 * setNoMoreData(false) or finishLoadMore(..., false). A LoadMoreView must exist, through
 * setLoadMoreView or setAdapter, before the footer is added on attach or by
 * setEnableLoadMore(true).
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;

import com.cyredex.retail.refresh.RainbowLoadMoreView;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 包装了上拉加载更多能力的ExpandableListView
 */
public class WrapExListView extends ExpandableListView implements AbsListView.OnScrollListener, LoadMoreLayout {
    /**
     * Passed to the view's own PatchProxy calls; the footer's click listener declares a separate
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * 当前listFooter的状态
     */
    private LoadState loadState = LoadState.NONE;

    /**
     * 滚动监听
     */
    private AbsListView.OnScrollListener scrollListener;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * 最后一个可视的Item
     */
    private int lastVisibleItem;

    /**
     * Latest total from onScroll, kept because onScrollStateChanged receives no count of its own.
     */
    private int totalItemCount;
    private int lastFirstVisibleItem;//上滑下滑判断

    private boolean scrollingDown = false;//上滑下滑判断

    /**
     * Because this starts true, nothing loads until a caller reports that more data exists.
     */
    private boolean noMoreData = true;  //是否没有更多数据

    private LoadMoreView loadMoreView;


    /**
     * 预加载的Item数
     */
    private int preLoadItem = 0;

    /**
     * 是否开启加载更多
     */
    private boolean enableLoadMore = false;

    /**
     * 是否把footer add上去了
     */
    private boolean footerAdded = false;

    /**
     * 是否是用户点击加载的
     */
    private boolean userClickLoad = false;


    public WrapExListView(Context context) {
        this(context, null);
    }

    public WrapExListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapExListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered through super because this class's setOnScrollListener only stores the
        // listener to forward to; without this call no load would ever be triggered by scrolling.
        super.setOnScrollListener(this);
        this.context = context;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 8429, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One past the last visible index: first 15 with 4 visible gives 19.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Forwarding happens before this return, so the outer listener still gets events when no
        // LoadMoreView is set.
        if (loadMoreView == null) return;
        // Fires only at the exact position: with 20 total it needs lastVisibleItem 19 when
        // preLoadItem is 0, or 16 when it is 3. A list that fits on screen never loads here, and
        // scrollingDown still holds the direction from the previous callback.
        if ((lastVisibleItem == (totalItemCount - preLoadItem - 1)) && visibleItemCount < totalItemCount && scrollingDown
                && enableLoadMore && !noMoreData) {
            // The LOADING guard stops repeated requests while later callbacks keep reporting the
            // same position.
            if (loadState != LoadState.LOADING) {
                loadState = LoadState.LOADING;
                loadMoreView.onLoading(this);
                if (onLoadMoreListener != null) {
                    // The listener receives null rather than a refresh layout.
                    onLoadMoreListener.onLoadMore(null);
                }
            }
        }
        //判断上滑还是下滑
        if (firstVisibleItem >= lastFirstVisibleItem) {
            // Equal positions count as downward, so the first callback at position 0 sets this to
            // true.
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
        lastFirstVisibleItem = firstVisibleItem;//这句要在滚动方向判断之后
    }

    /**
     * 当前滚动状态改变了
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 8428, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The outer listener is told before any load starts.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        // 当不在惯性滑动且已滑到需要加载的位置时
        if (enableLoadMore && (scrollState != SCROLL_STATE_FLING)
                && (lastVisibleItem >= (totalItemCount - preLoadItem - 1))) {
            // Unlike onScroll, this check uses >=, so coming to rest anywhere past the threshold
            // starts a load. With 20 total, that means lastVisibleItem 19 or 20, and only while
            // scrolling down and not during a fling.
            if (loadState != LoadState.LOADING && !noMoreData && scrollingDown) {
                loadState = LoadState.LOADING;
                loadMoreView.onLoading(this);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(null);
                }
            }
        }
    }

    /**
     * 加载结束
     *
     * @param result     加载结果
     * @param nomoreData 是否没有更多数据
     */
    @Override
    public void finishLoadMore(boolean result, boolean nomoreData) {
        if (PatchProxy.proxy(new Object[]{result ? (byte) 1 : (byte) 0, nomoreData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8430, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, so the footer and later triggers see the new value.
        noMoreData = nomoreData;
        // Only a load that this view started moves to LOAD_FINISH; otherwise the footer is just
        // re-initialized with the current state.
        if (loadState == LoadState.LOADING) {
            loadState = LoadState.LOAD_FINISH;
            loadMoreView.onLoadFinish(this, result, nomoreData);
        } else {
            loadMoreView.onInitialized(this, loadState, nomoreData);
        }
        // Cleared on every finish, so isUserClickLoad is true only while a tap-started load runs.
        userClickLoad = false;
    }

    /**
     * 返回loadMoreView
     */
    @Override
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * 获取当前加载状态
     */
    @Override
    public LoadState getState() {
        return loadState;
    }

    /**
     * 是否开启加载更多
     */
    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public boolean isUserClickLoad() {
        return userClickLoad;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        //当不显示底部加载更多的时候底部不添加
        if (!enableLoadMore || footerAdded) return;
        // The footer is added as non-selectable and initialized as having no more data;
        // footerAdded stops a detach and re-attach from adding it twice.
        addFooterView(loadMoreView.getLayout(), null, false);
        loadMoreView.onInitialized(this, loadState, true);
        footerAdded = true;
    }

    /**
     * 设置是否开启加载更多
     *
     * @param enable 是否开启
     */
    @Override
    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8434, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLoadMore = enable;
        if (!enableLoadMore && footerAdded) {
            // Turning load-more off keeps this view as its own scroll listener, so a listener set
            // through setOnScrollListener keeps receiving events.
            super.setOnScrollListener(this);
            removeFooterView(loadMoreView.getLayout());
            footerAdded = false;
        } else if (enableLoadMore && !footerAdded) {
            super.setOnScrollListener(this);
            // Same footer setup as onAttachedToWindow; footerAdded keeps the two paths from both
            // adding it.
            addFooterView(loadMoreView.getLayout(), null, false);
            loadMoreView.onInitialized(this, loadState, true);
            footerAdded = true;
        }
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {

    }

    @Override
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        // initLoadMoreView creates a default only when none is set here, and attaches the tap
        // handler to whichever view is set when it runs.
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{noMoreData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 8433, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.noMoreData = noMoreData;
        // Refreshes the footer at once with the current loadState.
        loadMoreView.onInitialized(this, loadState, noMoreData);
    }

    @Override
    public void setNoMoreDataText(@NonNull String string) {
        if (PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 8432, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadMoreView.setNoMoreDataText(string);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 设置滚动监听时，一定要通过本方法，这样才不影响加载更多的自动回调
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stored; this view stays the real listener and forwards each event to this one.
        this.scrollListener = l;
    }


    @Override
    public void setPreLoadItem(int preLoadItem) {
        // Number of rows before the end at which loading starts; 0 puts the trigger at
        // totalItemCount - 1.
        this.preLoadItem = preLoadItem;
    }

    @Override
    public void setState(LoadState state) {
        // Set directly without updating the footer; setting LOADING blocks every trigger until
        // finishLoadMore.
        this.loadState = state;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8431, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAdapter(adapter);
        // Each adapter change re-initializes the footer view and re-attaches its tap handler.
        initLoadMoreView();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        initLoadMoreView();
    }

    private void initLoadMoreView() {
        // RainbowLoadMoreView serves as the default when no view has been set.
        if (loadMoreView == null) {
            loadMoreView = new RainbowLoadMoreView(context);
        }
        loadMoreView.onInitialized(this, loadState, true);
        loadMoreView.getView().setOnClickListener(new View.OnClickListener() {
            private ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8435, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A tap starts a load only with a network, more data and no load already running;
                // enableLoadMore and the scroll position are not checked here.
                if (NetworkUtils.networkAvailable(getContext())
                        && !noMoreData
                        && loadState != LoadState.LOADING) {//可以加载更多
                    // Marks the load as tap-started until finishLoadMore clears the flag.
                    userClickLoad = true;
                    loadState = LoadState.LOADING;
                    loadMoreView.onLoading(WrapExListView.this);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(null);
                    }
                }
            }
        });
    }

}
