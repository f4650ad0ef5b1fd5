/*
 * Wraps the caller's adapter in a WrapAdapter that also carries a load-more footer view, and
 * starts a load-more request when scrolling stops close to the end of the list or when the footer
 * is clicked. setAdapter creates a default RainbowLoadMoreView if none was set, wires the footer
 * click and installs the wrapper. onAttachedToWindow creates MyOnScrollListener, which forwards
 * events to an optional external listener and compares the last visible position with the item
 * count. A trigger moves loadState to LOADING and calls the OnLoadMoreListener; the owner must
 * then call finishLoadMore to move it on. Every method that consults PatchProxy with
 * changeQuickRedirect returns early, without running its body, when the result reports
 * isSupported.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyredex.retail.refresh.RainbowLoadMoreView;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.cyredex.retail.refresh.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WrapRecyclerView extends RecyclerView implements LoadMoreLayout {
    /**
     * Shared by every PatchProxy.proxy call in this class and its inner classes; when a call
     * reports isSupported, the method skips its own body and returns that call's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WrapRecyclerView";

    /**
     * How close to the end the last visible item must be to trigger loading. Example: with 20
     * items and 3, positions 17 to 19 trigger; positions stop at 19, so 0 never meets the test.
     */
    private int preLoadItemCount;

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener;

    /**
     * 是否支持上拉加载更多
     */
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;

    /**
     * 滚动方向，true:向下；false：向上
     */
    private boolean scrollDown = true;
    /**
     * Footer view; created in setAdapter when still null, and passed into the WrapAdapter there.
     */
    private LoadMoreView loadMoreView;
    /**
     * Moves from NONE to LOADING on a scroll or click trigger, and to LOAD_FINISH in
     * finishLoadMore; the scroll check returns it to NONE when no load starts.
     */
    private LoadState loadState;
    /**
     * Starts true, so neither scrolling nor clicking starts a load until setNoMoreData(false) or
     * finishLoadMore(..., false) clears it.
     */
    private boolean noMoreData = true;

    /**
     * External listener; MyOnScrollListener passes it every event, even while load more is
     * disabled.
     */
    private RecyclerView.OnScrollListener scrollListener;

    private int lastScrollY;
    /**
     * 总的item数
     */
    private int totalItemCount;
    /**
     * Guards against registering loadMoreScrollListener a second time; cleared only by
     * setEnableLoadMore.
     */
    private boolean scrollListenerAdded = false;
    /**
     * Set by a footer click and cleared in finishLoadMore, so a caller can tell a click-started
     * load from a scroll-started one.
     */
    private boolean userClickLoad = false;
    /**
     * Stays null until the first attach, so setEnableLoadMore and setScrollListener called earlier
     * only store their values and leave registration to onAttachedToWindow.
     */
    private RecyclerView.OnScrollListener loadMoreScrollListener;
    private Context context;
    /**
     * The caller's own adapter, not the wrapper handed to RecyclerView; getAdapter returns this
     * one.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Kept so getLastVisibleItemPosition can pick the matching position lookup.
     */
    private RecyclerView.LayoutManager layoutManager;
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadState = LoadState.NONE;
    }

    @Override
    public void finishLoadMore(boolean hasData, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8491, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.noMoreData = noMoreData;
        if (loadState == LoadState.LOADING) {
            loadState = LoadState.LOAD_FINISH;
            loadMoreView.onLoadFinish(this, hasData, noMoreData);
        } else {
            loadMoreView.onInitialized(this, loadState, noMoreData);
        }
        userClickLoad = false;
    }

    /**
     * 将原始adapter的数据变化转发给包装adapter（当前未注册）
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 8503, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemChanged(positionStart);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 8505, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                // Example: three rows inserted at 5 reach the wrapper as a single insert at
                // position 5.
                wrapAdapter.notifyItemInserted(positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.proxy(new Object[]{fromPosition, toPosition, itemCount}, this, changeQuickRedirect, false, 8502, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                // A move of several items is forwarded as one move of the item at fromPosition.
                wrapAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 8501, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemRemoved(positionStart);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount, payload}, this, changeQuickRedirect, false, 8504, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) return;
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemChanged(positionStart, payload);
            }
        }
    };

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getLastVisibleItemPosition() {
        // Returns 0 with no layout manager and throws for any layout manager type not listed
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8498, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (layoutManager == null) {
            return 0;
        }
        int last = 0;
        if (layoutManager instanceof GridLayoutManager) {
            last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One slot per span; findLastVisibleItemPositions fills each with that span's last
            // visible position, and the largest is used. Example: spans reporting 10 and 12 give
            // 12.
            int lastPositions[] = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            last = findMax(lastPositions);
        }else if (layoutManager instanceof SpannedGridLayoutManager) {
            last = ((SpannedGridLayoutManager)layoutManager).getLastVisiblePosition();
        }
else {
            throw new RuntimeException("不支持的layoutManager");
        }
        return last;
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public LoadState getState() {
        return loadState;
    }

    public WrapAdapter getWrapAdpter() {
        return wrapAdapter;
    }


    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public boolean isUserClickLoad() {
        return userClickLoad;
    }

    public void notifyDataSetChanged() {
        // Notifies both wrapper and inner adapter; does nothing until setAdapter has run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getAdapter() != null && adapter != null) {
            wrapAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRangeChanged(int start, int count) {
        if (PatchProxy.proxy(new Object[]{start, count}, this, changeQuickRedirect, false, 8497, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getAdapter() != null && adapter != null) {
            wrapAdapter.notifyItemRangeChanged(start, count);
            // The inner adapter gets a range from 0 sized by the number of attached child views,
            // not by count. Example: start 3, count 2 with 8 children on screen notifies 3 to 4 on
            // the wrapper and 0 to 7 on the inner adapter.
            adapter.notifyItemRangeChanged(0, getChildCount());
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // A new scroll listener is created each time the view is attached. It is only registered
        // here when load more is enabled or an external listener is set, and no listener is
        // registered yet.
        loadMoreScrollListener = new MyOnScrollListener();
        if ((enableLoadMore || scrollListener != null) && !scrollListenerAdded) {
            scrollListenerAdded = true;
            addOnScrollListener(loadMoreScrollListener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The footer must exist before the wrapper is built, because the WrapAdapter receives
        // loadMoreView here; a later setLoadMoreView does not reach an existing wrapper. Passing a
        // WrapAdapter reuses it and takes its inner adapter.
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8495, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreView == null) {
            loadMoreView = new RainbowLoadMoreView(context);
        }
        loadMoreView.getView().setOnClickListener(loadMoreClickListener);
        // Draws the footer for the current state and noMoreData before it is shown.
        loadMoreView.onInitialized(this, loadState, noMoreData);
        if (adapter instanceof WrapAdapter) {
            wrapAdapter = (WrapAdapter) adapter;
            this.adapter = wrapAdapter.getAdapter();
        } else {
            this.adapter = adapter;
            wrapAdapter = new WrapAdapter(getContext(), adapter, loadMoreView);
        }
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setEnableAutoLoadMore(boolean enableAutoLoadMore) {
        this.enableAutoLoadMore = enableAutoLoadMore;
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        // Removes the scroll listener only when no external listener still needs the forwarded
        // events, and adds it only once it exists, after the first attach.
        if (PatchProxy.proxy(new Object[]{new Byte(enableLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8490, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLoadMore = enableLoadMore;

        if (!enableLoadMore && scrollListener == null && scrollListenerAdded && loadMoreScrollListener != null) {
            removeOnScrollListener(loadMoreScrollListener);
            scrollListenerAdded = false;
        }

        if (enableLoadMore && !scrollListenerAdded && loadMoreScrollListener != null) {
            scrollListenerAdded = true;
            addOnScrollListener(loadMoreScrollListener);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 8494, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void setLoadMoreView(@NonNull LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8489, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored even without a footer; the footer is redrawn only when one exists.
        this.noMoreData = noMoreData;
        if (loadMoreView != null) {
            loadMoreView.onInitialized(this, loadState, noMoreData);
        }
    }

    @Override
    public void setNoMoreDataText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8492, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreView != null) {
            // Forwarded only when a footer already exists; a text set earlier is not kept.
            loadMoreView.setNoMoreDataText(text);
        }
    }

    @Override
    public void setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setPreLoadItem(int preItemCount) {
        preLoadItemCount = preItemCount;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        // Registers the shared listener so the external one is fed even while load more is off;
        // passing null leaves registration unchanged.
        this.scrollListener = scrollListener;
        if (scrollListener != null && !scrollListenerAdded && loadMoreScrollListener != null) {
            scrollListenerAdded = true;
            addOnScrollListener(loadMoreScrollListener);
        }
    }

    @Override
    public void setState(LoadState loadState) {
        this.loadState = loadState;
    }


    /**
     * Forwards each event to the external listener first, then runs the load-more logic only while
     * enableLoadMore is true.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        private MyOnScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8507, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }

            if (!enableLoadMore) {
                return;
            }

            // lastScrollY keeps its initial 0 in the shown code, so direction follows the sign of
            // dy; a dy of 0 keeps the previous direction.
            if (dy - lastScrollY > 0) {
                scrollDown = true;
            } else if (dy - lastScrollY < 0) {
                scrollDown = false;
            }

            // At the bottom edge with downward movement, the footer is redrawn so it reflects the
            // current state and noMoreData.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                loadMoreView.onInitialized(WrapRecyclerView.this, loadState, noMoreData);
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8506, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            if (!enableLoadMore) {
                return;
            }

            if (layoutManager == null || newState == SCROLL_STATE_DRAGGING) {
                return;
            }

            if (loadState == LoadState.LOADING || !scrollDown) {
                return;
            }

            totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = getLastVisibleItemPosition();
            // Example: 20 items, preLoadItemCount 3, last visible 18 and noMoreData false gives 18
            // >= 17, so loading starts; an empty list never triggers.
            if (totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - preLoadItemCount && !noMoreData) {
                loadState = LoadState.LOADING;
                loadMoreView.onLoading(WrapRecyclerView.this);
                if (loadMoreListener != null) {
                    // The listener receives a newly built SmartRefreshLayout made from the stored
                    // context, not a layout from the screen.
                    loadMoreListener.onLoadMore(new SmartRefreshLayout(context) {});
                }

            } else {
                // Any failed check resets the state to NONE, which also clears a LOAD_FINISH left
                // by finishLoadMore.
                loadState = LoadState.NONE;
                loadMoreView.onInitialized(WrapRecyclerView.this, loadState, noMoreData);
            }

            super.onScrollStateChanged(recyclerView, newState);
        }

    }


    private int findMax(int[] lastPositions) {
        // Needs at least one entry; the caller's array has one slot per span.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 加载更多view的点击事件
     */

    private View.OnClickListener loadMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8499, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A click is ignored while offline, when no more data remains, or during a load;
            // otherwise it starts a load like the scroll trigger and also marks it as
            // user-started.
            if (!NetworkUtils.networkAvailable(getContext()) || noMoreData ||
                    loadState == LoadState.LOADING) {
                return;
            }

            userClickLoad = true;

            loadState = LoadState.LOADING;

            loadMoreView.onLoading(WrapRecyclerView.this);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(new SmartRefreshLayout(context));
            }
        }
    };
}
