/*
 * Wraps a RecyclerView so the caller's adapter is shown inside a WrapExtraAdapter built around a
 * load-more view, and drives a load-more cycle from scrolling or a tap. setAdapter builds the
 * wrapper and hands it to RecyclerView, while getAdapter returns the inner adapter. Once load more
 * is enabled and the view is attached, a scroll listener watches the last visible item near the
 * end, moves loadState to LOADING and calls the OnLoadMoreListener. The caller reports back
 * through finishLoadMore, and each state change is mirrored onto the load-more view.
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
import com.cyredex.retail.refresh.listener.IFooter;
import com.cyredex.retail.refresh.listener.IHeader;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Classname: WrapExtraRecyclerView（封装的recycler view，含有头部尾部）
 */

public class WrapExtraRecyclerView extends RecyclerView implements LoadMoreLayout, IFooter, IHeader {
    /**
     * Passed into each PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns at once (with the proxied result where it has one) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WrapRecyclerView";

    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private WrapExtraAdapter wrapAdapter; //包装器，包装了原来的 adapter
    /**
     * Kept apart from wrapAdapter so getAdapter can return it and the notify methods can reach
     * both adapters.
     */
    private RecyclerView.Adapter adapter; //原始的 Adapter
    private Context context; //上下文
    private RecyclerView.LayoutManager layoutManager; //布局管理器
    /**
     * Created as a RainbowLoadMoreView by setAdapter if none was set; the wrapper is built with
     * whichever view is present at that moment.
     */
    private LoadMoreView loadMoreView; //加载更多的 View (上拉布局)
    /**
     * Starts as NONE from the constructor. It moves to LOADING on a tap or a scroll trigger, to
     * LOAD_FINISH in finishLoadMore, and back to NONE when a settled scroll does not trigger a
     * load.
     */
    private LoadMoreLayout.LoadState loadState; //加载状态

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener onLoadMoreListener; //滑动加载监听器
    /**
     * Distance from the end at which a settled scroll triggers loading; with 20 items and
     * preLoadItem 3, loading starts once the last visible position reaches 17.
     */
    private int preLoadItem; //提前加载的条目数量
    /**
     * False by default, so no scroll listener is registered until setEnableLoadMore(true) is
     * called.
     */
    private boolean enableLoadMore = false; //是否开启加载更多
    private boolean enableAutoLoadMore = true; //是否开启自动加载
    private boolean scrollingDown = true; //是否正在向下滑动
    private int lastScrollOffset; //recyclerView滑动的上一偏移
    private int itemCount; //条目数量
    /**
     * Starts true, so neither scrolling nor a tap starts a load until setNoMoreData(false) or
     * finishLoadMore(..., false) clears it.
     */
    private boolean noMoreData = true; //是否没有更多数据
    private boolean scrollListenerAdded = false; //是否添加滑动Listener
    /**
     * When set, it receives every scroll callback before the load-more checks run.
     */
    private RecyclerView.OnScrollListener scrollListener; //recyclerView的滑动Listener
    private RecyclerView.OnScrollListener myScrollListener; //自定义 recyclerView 滑动的Listener

    /**
     * 手动点击 加载更多
     */
    private boolean userClickLoad = false;

    /**
     * Tap handler for the load-more view, attached in setAdapter. It starts the same load as the
     * scroll trigger but sets userClickLoad to true, so isUserClickLoad can tell the two apart.
     */
    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8468, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // A tap is ignored with no network, when noMoreData is set, or while a load is already
            // running, so repeated taps cannot start overlapping loads.
            if (!NetworkUtils.networkAvailable(getContext()) || noMoreData ||
                    loadState == LoadState.LOADING) {//没有网络，没有更多数据，正在加载，直接返回
                return;
            }
            userClickLoad = true;
            // The state is set before the view and the listener are told, so a finishLoadMore call
            // made from inside onLoadMore sees LOADING and moves it to LOAD_FINISH.
            loadState = LoadState.LOADING;
            loadMoreView.onLoading(WrapExtraRecyclerView.this);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(null);
            }
        }
    };

    /**
     * Data Observer for adapter
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Each callback repeats the inner adapter's change on the wrapper with the positions
        // passed unchanged, and does nothing while no inner adapter is set.
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8469, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8472, new Class[]{Integer.TYPE,
                            Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemChanged(positionStart);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8474, new Class[]{Integer.TYPE,
                            Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemInserted(positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 8471, new Class[]{Integer.TYPE,
                            Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8470, new Class[]{Integer.TYPE,
                            Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemRemoved(positionStart);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount), payload}, this, changeQuickRedirect, false, 8473, new Class[]{Integer.TYPE,
                            Integer.TYPE, Object.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (wrapAdapter != adapter) {
                wrapAdapter.notifyItemChanged(positionStart, payload);
            }
        }
    };

    public WrapExtraRecyclerView(Context context) {
        this(context, null);
    }

    public WrapExtraRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. loadState starts at NONE, while wrapAdapter, loadMoreView and
     * the scroll listener stay null until setAdapter and onAttachedToWindow create them.
     */
    public WrapExtraRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.loadState = LoadState.NONE;
    }

    /**
     * ====================================================
     * Additional method
     * ====================================================
     */
    private int findMax(int[] value) {
        // Linear scan for the largest value. The array must hold at least one entry because
        // value[0] is read first; for [5, 9, 7] the result is 9.
        int max = value[0];
        int[] values = value;
        int length = value.length;

        for (int index = 0; index < length; ++index) {
            int current = values[index];
            if (current > max) {
                max = current;
            }
        }

        return max;
    }

    /**
     * 找到最后一个可见 item 的位置
     */
    private int getLastVisibleItemPosition() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8465,
                new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // With no layout manager yet, the result is 0 rather than a real position.
        if (this.layoutManager == null) {
            return 0;
        }
        int lastPosition;
        // GridLayoutManager extends LinearLayoutManager, so both branches read the same single
        // position, which is -1 when nothing is visible.
        if (this.layoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) this.layoutManager).findLastVisibleItemPosition();
        } else if (this.layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
        } else {
            // Any other layout manager throws, so the scroll trigger fails under a custom manager.
            if (!(this.layoutManager instanceof StaggeredGridLayoutManager)) {
                throw new RuntimeException("不支持的layoutManager");
            }

            // A staggered grid reports one last position per span and the largest is taken; spans
            // ending at 14, 16 and 15 give 16.
            int[] lastPositions = new int[((StaggeredGridLayoutManager) this.layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) this.layoutManager).findLastVisibleItemPositions(lastPositions);
            lastPosition = this.findMax(lastPositions);
        }

        return lastPosition;
    }


    /**
     * *******************************************************************************************
     * Method overwrite
     * *******************************************************************************************
     */
    @Override
    public void addFooter(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8466, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the wrapper, so setAdapter must run first; before it, wrapAdapter is null
        // and this throws NullPointerException.
        this.wrapAdapter.addFooter(view);
    }


    @Override
    public void addHeader(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8467, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Same precondition as addFooter: setAdapter must have created the wrapper.
        this.wrapAdapter.addHeader(view);
    }

    /**
     * 结束加载更多
     */
    @Override
    public void finishLoadMore(boolean isResetSuccess, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{(byte) (isResetSuccess ? 1 : 0), (byte) (noMoreData ? 1 : 0)}, this,
                changeQuickRedirect, false, 8458, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the view update so the next scroll or tap already sees the new value.
        this.noMoreData = noMoreData;
        // Only a load in progress moves to LOAD_FINISH. Called in any other state, the view is
        // just redrawn for the current state and noMoreData.
        if (loadState == LoadState.LOADING) {
            loadState = LoadState.LOAD_FINISH;
            loadMoreView.onLoadFinish(this, isResetSuccess, noMoreData);
        } else {
            loadMoreView.onInitialized(this, loadState, noMoreData);
        }

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the inner adapter, not the wrapper that RecyclerView actually holds;
        // getWrapAdpter gives the wrapper.
        return adapter;
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public LoadState getState() {
        return loadState;
    }

    public WrapExtraAdapter getWrapAdpter() {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both adapters are notified: first the wrapper, so RecyclerView rebinds its rows, then
        // the inner adapter, which informs its own registered observers.
        if (getAdapter() != null && adapter != null) {
            wrapAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8464, new Class[]{Integer.TYPE, Integer
                .TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getAdapter() != null && adapter != null) {
            this.wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            // The inner adapter is told a range from 0 over the current child count, not the
            // caller's range. With 6 children attached and a call for (4, 2), the wrapper hears
            // positions 4–5 and the inner adapter 0–5.
            this.adapter.notifyItemRangeChanged(0, getChildCount());
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();

        // A new listener is built on each attach. It is registered only when load more is enabled
        // and no listener is registered yet, and that is where a setEnableLoadMore(true) made
        // before the first attach takes effect.
        myScrollListener = new MyOnScrollListener();
        if (enableLoadMore && !scrollListenerAdded) {
            scrollListenerAdded = true;
            addOnScrollListener(myScrollListener);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8462, new Class[]{RecyclerView.Adapter
                .class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the default load-more view only when setLoadMoreView was not called first.
        if (loadMoreView == null) {
            loadMoreView = new RainbowLoadMoreView(context);
        }

        // Runs on every setAdapter call, so the tap handler and the current loadState and
        // noMoreData display are applied again to whichever load-more view is current.
        loadMoreView.getView().setOnClickListener(loadMoreClickListener);
        loadMoreView.onInitialized(this, loadState, noMoreData);
        // An adapter that is already a WrapExtraAdapter is reused as the wrapper and its inner
        // adapter is taken out of it, so it is not wrapped twice.
        if (adapter instanceof WrapExtraAdapter) {
            wrapAdapter = (WrapExtraAdapter) adapter;
            this.adapter = ((WrapExtraAdapter) adapter).getAdapter();
        } else {
            this.adapter = adapter;
            wrapAdapter = new WrapExtraAdapter(this.getContext(), adapter, loadMoreView);
        }

        // RecyclerView itself only ever holds the wrapper.
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{(byte) (enable ? 1 : 0)}, this, changeQuickRedirect, false, 8457, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        enableLoadMore = enable;
        // keep the scroll listener registered only while load more is enabled
        if (!enable && scrollListenerAdded && myScrollListener != null) {
            removeOnScrollListener(myScrollListener);
            scrollListenerAdded = false;
        }
        // Before the first attach, myScrollListener is null, so enabling here only records the
        // flag and onAttachedToWindow registers the listener later.
        if (enableLoadMore && !scrollListenerAdded && myScrollListener != null) {
            scrollListenerAdded = true;
            addOnScrollListener(myScrollListener);
        }

    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 8461, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field because getLastVisibleItemPosition and the scroll trigger read it; both
        // treat a null field as having no layout manager.
        layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void setLoadMoreView(@NonNull LoadMoreView loadMoreView) {
        // Stores the view used for state callbacks only; the wrapper keeps the view it was built
        // with in setAdapter.
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{(byte) (noMoreData ? 1 : 0)}, this, changeQuickRedirect, false, 8456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.noMoreData = noMoreData;
        // Skipped while no view exists yet; setAdapter applies the stored value when it creates
        // the view.
        if (this.loadMoreView != null) {
            this.loadMoreView.onInitialized(this, this.loadState, noMoreData);
        }

    }

    @Override
    public void setNoMoreDataText(String noMoreDataText) {
        if (PatchProxy.proxy(new Object[]{noMoreDataText}, this, changeQuickRedirect, false, 8459, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.loadMoreView != null) {
            this.loadMoreView.setNoMoreDataText(noMoreDataText);
        }
    }

    @Override
    public void setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setPreLoadItem(int preLoadItem) {
        this.preLoadItem = preLoadItem;
    }

    @Override
    public void setState(LoadState loadState) {
        // Changes only the field; the load-more view is not redrawn until the next call that
        // updates it.
        this.loadState = loadState;
    }

    /**
     * Load-more trigger registered on this view. It passes each callback to scrollListener first
     * and then runs its own checks only while load more is enabled; its private constructor means
     * only the enclosing view creates it.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyOnScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8475, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
            int lastVisibleItemPosition;
            // A new load is considered only when the state is not SCROLL_STATE_DRAGGING and the
            // last scroll went down, so the check runs when the finger lifts or the list settles.
            if (enableLoadMore && layoutManager != null && newState != RecyclerView.SCROLL_STATE_DRAGGING
                    && (loadState != LoadState.LOADING) && scrollingDown) {
                // Read from the layout manager, so it counts the wrapper's items and not only the
                // inner adapter's.
                itemCount = layoutManager.getItemCount();
                lastVisibleItemPosition = getLastVisibleItemPosition();
                // A load starts when the list is not empty, the last visible position is within
                // preLoadItem of the end, and more data exists; an empty list never loads.
                if ((itemCount > 0) && ((lastVisibleItemPosition >= itemCount - preLoadItem)) && (!noMoreData)) {
                    // Cleared so that isUserClickLoad reports false for a load started by
                    // scrolling.
                    userClickLoad = false;
                    loadState = LoadState.LOADING;
                    loadMoreView.onLoading(WrapExtraRecyclerView.this);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(null);
                    }
                } else {
                    // Any settle that does not trigger, including one after LOAD_FINISH, resets
                    // the state to NONE and redraws the view.
                    loadState = LoadState.NONE;
                    loadMoreView.onInitialized(WrapExtraRecyclerView.this, loadState, noMoreData);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8476, new Class[]{
                    RecyclerView.class,
                    Integer.TYPE,
                    Integer.TYPE
            }, Void.TYPE).isSupported) {
                return;
            }
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
            if (!enableLoadMore) {
                return;
            }
            // Compares dy with lastScrollOffset. A positive difference marks scrolling down, a
            // negative one marks scrolling up, and an equal value keeps the previous direction.
            if (dy - lastScrollOffset > 0) {
                scrollingDown = true;
            } else if (dy - lastScrollOffset < 0) {
                scrollingDown = false;
            }
            // When a downward scroll reaches the bottom, the load-more view is redrawn with the
            // current state and noMoreData.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                loadMoreView.onInitialized(WrapExtraRecyclerView.this, loadState, noMoreData);
            }
            super.onScrolled(recyclerView, dx, dy);

        }
    }
}
