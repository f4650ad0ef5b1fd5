/*
 * Adds load-more at the bottom and load-previous at the top of a RecyclerView. setAdapter wraps
 * the caller's adapter in a WrapAdapter2 together with a footer (LoadMoreView) and a header
 * (LoadPreView). onAttachedToWindow creates two scroll listeners that watch for the list settling
 * near its end or its start. When a threshold is crossed and data is still expected, the matching
 * state becomes LOADING, the view shows its loading look and the registered listener is called;
 * the host reports the outcome through finishLoadMore or finishLoadPre, which moves the state on
 * and updates the view. The noMoreData and noPreData flags start true, so nothing loads until the
 * host clears them, and every non-trivial method first offers the call to PatchProxy and returns
 * early when it reports isSupported.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyredex.retail.refresh.RainbowLoadMoreView;
import com.cyredex.retail.refresh.RainbowLoadPreView;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.listener.LoadPreLayout;
import com.cyredex.retail.refresh.listener.LoadPreView;
import com.cyredex.retail.refresh.listener.OnLoadPreListener;
import com.cyredex.retail.refresh.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.cyredex.retail.refresh.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * One instance keeps two independent state machines, one per direction, whose states use the
 * LOADING, LOAD_FINISH and NONE values tested below.
 */
public class WrapRecyclerView2 extends RecyclerView implements LoadMoreLayout, LoadPreLayout {
    /**
     * Log tag used by the load-previous trigger.
     */
    private static final String TAG = "WrapRecyclerView";
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; each anonymous and inner
     * listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * The caller's own unwrapped adapter; getAdapter returns this rather than the wrapper given to
     * the superclass.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The adapter actually installed on the RecyclerView, holding the header and footer views
     * around the items of adapter.
     */
    private com.cyredex.retail.refresh.wrapview.WrapAdapter2 wrapAdapter;
    /**
     * Stays null until setLoadPreState or finishLoadPre assigns it, unlike loadMoreState, which
     * the constructor sets to NONE.
     */
    private LoadPreLayout.LoadState loadPreState;
    private LoadPreView loadPreView; //预加载视图
    private OnLoadPreListener loadPreListener;  //预加载监听
    private OnLoadMoreListener loadMoreListener;  //加载更多监听
    private LoadMoreView loadMoreView; //加载更多视图
    private LoadMoreLayout.LoadState loadMoreState;//加载更多状态
    /**
     * With the default 5, the top listener starts a load once the first visible position is 5 or
     * less, so positions 0 through 5 all qualify.
     */
    private int preLoadPreItem = 5;  //默认滑动到前5个item以内时提前加载之前的数据
    /**
     * Starts at 0 until setPreLoadItem is called; the bottom listener fires when the last visible
     * position is at least itemCount minus this value, so with 30 items and 4 it must reach 26.
     */
    private int preLoadItem;  //滚动到倒数第preLoadItem个去加载更多
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Refreshed from layoutManager.getItemCount() on each qualifying scroll-state change, and
     * written by both scroll listeners.
     */
    private int itemCount;  //item的总个数
    //是否使能加载更多
    private boolean enableLoadMore = false;
    //是否使能预加载
    private boolean enableLoadPre = false;
    private boolean enableAutoLoadMore = true;
    //是否是向下滑动
    private boolean scrollingDown = true;
    //没有更多数据
    private boolean noMoreData = true;
    //没有预加数据
    private boolean noPreData = true;
    //上次滑动的位置
    private int lastScrollY;
    //是否添加了加载更多监听
    private boolean loadMoreListenerAdded = false;
    //是否添加了预加载监听
    private boolean loadPreListenerAdded = false;
    //当前滑动监听
    private OnScrollListener userScrollListener;
    //加载更多滑动监听
    private OnScrollListener loadMoreScrollListener;
    //预加载滑动监听
    private OnScrollListener loadPreScrollListener;
    //用户是否点击加载更多
    private boolean userClickLoad = false;

    /**
     * Chains to the three-argument constructor with no attributes and a default style of 0.
     */
    public WrapRecyclerView2(Context context) {
        this(context, null);
    }

    public WrapRecyclerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapRecyclerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for building the default RainbowLoadMoreView and RainbowLoadPreView in setAdapter.
        this.context = context;
        // Starting at NONE rather than LOADING lets the first click or scroll check start a load.
        loadMoreState =  LoadMoreLayout.LoadState.NONE;
    }

    /**
     * Attached to the footer view in setAdapter, so a tap can start load-more as well as
     * scrolling.
     */
    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8524, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The network must be reachable, the host must not have reported that no more data
            // exists, and no load may be running, so repeated taps during one load start only one
            // request.
            if (NetworkUtils.networkAvailable(getContext()) && !noMoreData && loadMoreState != LoadMoreLayout.LoadState.LOADING) {
                // Cleared when the load finishes. It is read by isUserClickLoad.
                userClickLoad = true;
                // Set to LOADING before calling out, so that the scroll trigger and further taps
                // stay idle while the host loads; finishLoadMore moves it on.
                loadMoreState = LoadMoreLayout.LoadState.LOADING;
                loadMoreView.onLoading(WrapRecyclerView2.this);
                if (loadMoreListener != null) {
                    // The listener always receives null as its layout argument from this class.
                    loadMoreListener.onLoadMore(null);
                }
            }
        }
    };

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 8518, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cached before being handed to the superclass; the visible-position helpers branch on its
        // concrete type and return 0 while it is null.
        this.layoutManager = layoutManager;
        super.setLayoutManager(layoutManager);
    }

    //观察adapter的数据变化
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Each callback here does nothing while no inner adapter is set, and forwards to
        // wrapAdapter only when it is a different object from adapter.
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8525, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // setAdapter assigns adapter and wrapAdapter together, so a non-null adapter here
            // means wrapAdapter is set as well.
            if (adapter == null) {
                return;
            }

            if (wrapAdapter != adapter) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8528, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8530, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
            if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 8527, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 8526, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount), payload}, this, changeQuickRedirect, false, 8529, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter == null) {
                return;
            }

            if (wrapAdapter != adapter) {
                // The payload is passed on unchanged so the wrapper can do a partial bind.
                wrapAdapter.notifyItemChanged(positionStart, payload);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Fresh listener instances are made on every attach; the ones from the previous attach
        // were removed in onDetachedFromWindow.
        loadMoreScrollListener = new MyOnScrollListener();
        loadPreScrollListener = new OnLoadPreScrollListener();
        // Enabling before attach only sets the flag, because the listeners are still null then;
        // this is where they are first registered, and the added flags keep either listener from
        // being registered twice.
        if (enableLoadMore && !loadMoreListenerAdded) {
            loadMoreListenerAdded = true;
            addOnScrollListener(loadMoreScrollListener);
        }
        if (enableLoadPre && !loadPreListenerAdded) {
            loadPreListenerAdded = true;
            addOnScrollListener(loadPreScrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clearing the added flags on detach lets the next attach register its new instances;
        // without that, onAttachedToWindow would skip the add.
        if (loadMoreScrollListener != null) {
            removeOnScrollListener(loadMoreScrollListener);
            loadMoreListenerAdded = false;
        }
        if (loadPreScrollListener != null) {
            removeOnScrollListener(loadPreScrollListener);
            loadPreListenerAdded = false;
        }
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public boolean isEnableLoadPre() {
        return enableLoadPre;
    }

    /**
     * 是否启用加载更多功能
     */
    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
      if(PatchProxy.proxy(new Object[]{new Byte(enableLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8509, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
       return;
      }
      //设置是否启用加载更多功能
      this.enableLoadMore = enableLoadMore;
      //如果没启用加载更多，但已经设置添加监听过了，这里为了防止重写添加，会进行处理
        if (!enableLoadMore && loadMoreListenerAdded) {
            if (loadMoreScrollListener != null) {
                removeOnScrollListener(loadMoreScrollListener);
                loadMoreListenerAdded = false;
            }
        }
        //可以设置了，并且没有添加监听，则进行添加
         if(this.enableLoadMore && !loadMoreListenerAdded){
             // Before the first attach the listener is null, so only the flag changes here and
             // onAttachedToWindow acts on it later.
             if(loadMoreScrollListener !=null){
                 loadMoreListenerAdded = true;
                 addOnScrollListener(loadMoreScrollListener);
             }
         }
    }
    /**
     * 是否启用预加载功能
     */
    @Override
    public void setEnableLoadPre(boolean enableLoadPre) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableLoadPre ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8514, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLoadPre = enableLoadPre;
        if (!enableLoadPre && loadPreListenerAdded) {
            if (loadPreScrollListener != null) {
                removeOnScrollListener(loadPreScrollListener);
                loadPreListenerAdded = false;
            }
        }
        if (this.enableLoadPre && !loadPreListenerAdded) {
            // Same rule as setEnableLoadMore: before the first attach only the flag is stored.
            if (loadPreScrollListener != null) {
                loadPreListenerAdded = true;
                addOnScrollListener(loadPreScrollListener);
            }
        }
    }

    @Override
    public void setEnableAutoLoadPre(boolean enableAutoLoadPre) {

    }

    @Override
    public void setEnableAutoLoadMore(boolean enableAutoLoadMore) {
        this.enableAutoLoadMore = enableAutoLoadMore;
    }

    @Override
    public LoadMoreLayout.LoadState getState() {
        return loadMoreState;
    }

    /**
     * Overwrites the load-more state without updating the view; setting LOADING here blocks both
     * the tap handler and the scroll trigger until finishLoadMore.
     */
    @Override
    public void setState(LoadMoreLayout.LoadState state) {
        this.loadMoreState = state;
    }

    @Override
    public LoadPreLayout.LoadState getLoadPreState() {
        return loadPreState;
    }

    @Override
    public void setLoadPreState(LoadPreLayout.LoadState state) {
        this.loadPreState = state;
    }

    /**
     * A scroll-triggered load never sets this flag, so it tells the host whether the current load
     * started from a tap on the footer.
     */
    @Override
    public boolean isUserClickLoad() {
        return userClickLoad;
    }

    /**
     * 设置预加载时剩余的item，例如：preLoadItem=4时，即滑动到倒数第4个item时，进行预加载
     */
    @Override
    public void setPreLoadItem(int preLoadItem) {
       this.preLoadItem = preLoadItem;
    }
    @Override
    public void setPreLoadPreItem(int preLoadPreItem) {
        // Compared with the first visible position using <=, so the value itself counts: 0
        // triggers only while position 0 is visible.
        this.preLoadPreItem = preLoadPreItem;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnLoadPreListener(OnLoadPreListener listener) {
        this.loadPreListener = listener;
    }

    @Override
    public void finishLoadPre(boolean success, boolean noPre) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(noPre ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8513, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, so both the view call below and the next scroll check see the new value.
        this.noPreData = noPre;
        // Only a load this view started ends with onLoadFinish; in any other state the state
        // resets to NONE and the header is initialized again. Both branches need loadPreView,
        // which setAdapter supplies when none was set.
        if (loadPreState == LoadPreLayout.LoadState.LOADING) {
            loadPreState = LoadPreLayout.LoadState.LOAD_FINISH;
            loadPreView.onLoadFinish(this, success, noPre);
        } else {
            loadPreState = LoadPreLayout.LoadState.NONE;
            loadPreView.onInitialized(this, loadPreState, noPre);
        }
    }
    @Override
    public void finishLoadMore(boolean success, boolean noMore) {
     if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(noMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8510, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported){
      return;
     }
        this.noMoreData = noMore;
        // Unlike finishLoadPre, the non-LOADING branch keeps the current state rather than
        // resetting it to NONE.
        if (loadMoreState == LoadMoreLayout.LoadState.LOADING) {
            // LOAD_FINISH is not LOADING, so both the tap handler and the scroll trigger may start
            // the next load.
            loadMoreState = LoadMoreLayout.LoadState.LOAD_FINISH;
            loadMoreView.onLoadFinish(this, success, noMore);
        } else {
            loadMoreView.onInitialized(this,loadMoreState,noMore);
        }
        userClickLoad = false;
     }

    @Override
    public void setNoPreData(boolean noPreData) {
        if(PatchProxy.proxy(new Object[]{new Byte(noPreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8512, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
         return;
        }

        // Unlike the finish methods, this leaves the state alone and allows a missing view, so it
        // may be called before setAdapter; the flag reaches the view when setAdapter initializes
        // it.
        this.noPreData = noPreData;
        if(loadPreView != null){
            loadPreView.onInitialized(this, loadPreState, noPreData);
        }
        }
    @Override
    public void setNoMoreData(boolean noMoreData) {
        if(PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8508, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
         return;
        }
        // Same as setNoPreData: callable before setAdapter, with the stored flag applied once the
        // footer exists.
        this.noMoreData = noMoreData;
        if(loadMoreView != null){
            loadMoreView.onInitialized(this, loadMoreState, noMoreData);
        }
    }

    @Override
    public void setNoPreDataText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8515, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while no view exists, so text set before setAdapter does not reach the default
        // view created there.
        if (loadPreView != null) {
            loadPreView.setNoPreDataText(text);
        }
    }

    @Override
    public void setNoMoreDataText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8511, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as setNoPreDataText: dropped when no footer has been set yet.
        if (loadMoreView != null) {
            loadMoreView.setNoMoreDataText(text);
        }
    }

    @Override
    public void setLoadMoreView(@NonNull LoadMoreView loadMoreView) {
        // Takes effect in the list only if set before setAdapter, which attaches the tap listener
        // to the current view and hands it to the WrapAdapter2 it builds.
        this.loadMoreView = loadMoreView;
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return this.loadMoreView;
    }

    @Override
    public void setLoadPreView(LoadPreView loadPreView) {
        this.loadPreView = loadPreView;
    }

    @Override
    public LoadPreView getLoadPreView() {
        return loadPreView;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
       if(PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8519, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported){
        return;
       }
        // Default views fill any slot the host left empty, so both loadMoreView and loadPreView
        // are non-null after this call.
        if (loadMoreView == null) {
            loadMoreView = new RainbowLoadMoreView(context);
        }
        if (loadPreView == null) {
            loadPreView = new RainbowLoadPreView(context);
        }
        //设置点击到加载更多的监听
        loadMoreView.getView().setOnClickListener(loadMoreClickListener);
        // Both views get their first state from the current states and flags before the list shows
        // them.
        loadMoreView.onInitialized(this, loadMoreState, noMoreData);
        loadPreView.onInitialized(this, loadPreState, noPreData);
        // A ready WrapAdapter2 is installed as is and unwrapped for getAdapter; any other adapter
        // is wrapped together with the two views.
        if (adapter instanceof com.cyredex.retail.refresh.wrapview.WrapAdapter2) {
            this.wrapAdapter = (com.cyredex.retail.refresh.wrapview.WrapAdapter2) adapter;
            this.adapter = wrapAdapter.getAdapter();
        } else {
            this.adapter = adapter;
            this.wrapAdapter = new com.cyredex.retail.refresh.wrapview.WrapAdapter2(getContext(), adapter, loadMoreView,loadPreView);
        }
        // The superclass only ever holds the wrapper, while getAdapter below reports the inner
        // adapter.
        super.setAdapter(wrapAdapter);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * The only accessor for the installed wrapper, since getAdapter is overridden.
     */
    public com.cyredex.retail.refresh.wrapview.WrapAdapter2 getWrapAdpter2() {
        return wrapAdapter;
    }

    /**
     * 刷新数据的变化
     */
    public void notifyItemRangeChanged(int start, int end) {
        if(PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 8521, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
         return;
        }
        // Nothing happens before setAdapter has run.
        if (getAdapter() != null && adapter != null) {
            wrapAdapter.notifyItemRangeChanged(start, end);
            // The inner adapter is told of a range that starts at 0 and whose count is
            // getChildCount(), the number of child views currently attached to this RecyclerView.
            adapter.notifyItemRangeChanged(0, getChildCount());
        }
    }

    public void notifyDataSetChanged(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8520, new Class[0], Void.TYPE).isSupported) {
     return;
    }
        if(getAdapter() != null && adapter != null){
        wrapAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();    //通知数据变化
        }
    }

    public int getFirstVisibleItemPosition() {
     // When PatchProxy handles the call, its boxed result is returned instead of the value
     // computed below.
     PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8522, new Class[0], Integer.TYPE);
     if(result.isSupported){
      return (Integer) result.result;
     }
        // Returns 0 with no layout manager, which looks the same as a real first position of 0.
        if (layoutManager == null)
            return 0;
        int firstVisibleItemPosition = 0;
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method,
        // which gives RecyclerView.NO_POSITION (-1) when nothing is visible.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
            // Only the first span's entry is read; with 2 spans and results {4, 3}, the method
            // returns 4.
            firstVisibleItemPosition = lastPositions[0];
        } else if (layoutManager instanceof SpannedGridLayoutManager) {
            firstVisibleItemPosition = ((SpannedGridLayoutManager) layoutManager).getFirstVisiblePosition();
        } else {
            // Any other layout manager throws.
            throw new RuntimeException("不支持的layoutManager");
        }
        return firstVisibleItemPosition;
    }

    public int getLastVisibleItemPosition() {
     PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8523, new Class[0], Integer.TYPE);
     if(result.isSupported){
      return (Integer) result.result;
     }
        // As in getFirstVisibleItemPosition, a missing layout manager yields 0.
        if (layoutManager == null)
            return 0;
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int span = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] lastPositions = new int[span];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            // The largest entry across spans marks the lowest visible item; with 3 spans returning
            // {17, 19, 18}, it yields 19.
            lastVisibleItemPosition = findMaxValue(lastPositions);
        } else if (layoutManager instanceof SpannedGridLayoutManager) {
            lastVisibleItemPosition = ((SpannedGridLayoutManager) layoutManager).getLastVisiblePosition();
        } else {
            throw new RuntimeException("不支持的layoutManager");
        }
        return lastVisibleItemPosition;
    }

    /**
     * Starts from index 0, so it expects at least one element.
     */
    private int findMaxValue(int[] lastPositions) {
        int maxValue = lastPositions[0];
        for (int value : lastPositions) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * Bottom-edge listener: on scroll-state changes it decides whether to start load-more, and on
     * each scroll it updates the scrollingDown flag that both listeners read.
     */
    public class MyOnScrollListener extends OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyOnScrollListener() {}

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
         if(PatchProxy.proxy(new Object[]{recyclerView, new Integer(state)}, this, changeQuickRedirect, false, 8531, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported){
          return;
         }

            // Forwarded before the enabled check, so userScrollListener hears every event while
            // this listener is registered.
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(recyclerView, state);
            }
            if (!enableLoadMore) {
                return ;
            }
            // The check runs when the state is idle or settling, never mid-drag, and only when the
            // last movement was downward and no load is running.
            if (layoutManager != null && state != SCROLL_STATE_DRAGGING && loadMoreState != LoadMoreLayout.LoadState.LOADING && scrollingDown) {
                itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = getLastVisibleItemPosition();
                // itemCount > 0 keeps an empty list from loading; with 30 items, preLoadItem 4 and
                // a last visible position of 27, 27 >= 26, so a load starts unless noMoreData is
                // set.
                if (itemCount > 0 && lastVisibleItemPosition >= itemCount - preLoadItem && !noMoreData) {
                     loadMoreState = LoadMoreLayout.LoadState.LOADING;
                     loadMoreView.onLoading(WrapRecyclerView2.this);
                     if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(null);
                     }
                    }else {
                    // A settle outside the threshold also resets the state to NONE and
                    // reinitializes the footer, which replaces a LOAD_FINISH left by
                    // finishLoadMore.
                    loadMoreState = LoadMoreLayout.LoadState.NONE;
                    loadMoreView.onInitialized(WrapRecyclerView2.this, loadMoreState, noMoreData);
                }
                super.onScrollStateChanged(recyclerView, state);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         if(PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8532, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
          return;
         }
            if (userScrollListener != null) {
                userScrollListener.onScrolled(recyclerView, dx, dy);
            }

            if (!enableLoadMore) {
                return;
            }
            int newScrollY = dy;

            // scrollingDown follows the sign of dy relative to lastScrollY; a zero difference
            // keeps the previous direction.
            if (newScrollY - lastScrollY > 0) {
                scrollingDown = true;
            } else if (newScrollY - lastScrollY < 0) {
                scrollingDown = false;
            }

            // At the bottom, with the user still scrolling down, the footer is reinitialized from
            // the current state and noMoreData.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                loadMoreView.onInitialized(WrapRecyclerView2.this, loadMoreState, noMoreData);
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Top-edge mirror of MyOnScrollListener: it tests the first visible position, needs an upward
     * last movement, and reports through loadPreListener.onLoadPre.
     */
    public class OnLoadPreScrollListener extends OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OnLoadPreScrollListener() {}

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(state)}, this, changeQuickRedirect, false, 8533, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(recyclerView, state);
            }
            if (!enableLoadPre) {
                return ;
            }
            // Runs only when idle or settling, with no load-previous in progress and the last
            // movement upward.
            if (layoutManager != null && state != SCROLL_STATE_DRAGGING && loadPreState != LoadPreLayout.LoadState.LOADING && !scrollingDown) {
                itemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = getFirstVisibleItemPosition();
                // With preLoadPreItem 5, a first visible position of 3 starts a load while
                // noPreData is false; a position of 6 resets the header to NONE instead.
                if (itemCount > 0 && firstVisibleItemPosition <= preLoadPreItem && !noPreData) {
                    Log.e(TAG, "onScrollStateChanged:22"+firstVisibleItemPosition);
                    loadPreState = LoadPreLayout.LoadState.LOADING;
                    loadPreView.onLoading(WrapRecyclerView2.this);
                    if (loadPreListener != null) {
                        loadPreListener.onLoadPre();
                    }
                } else {
                    // Any other settle resets the state to NONE and reinitializes the header,
                    // replacing a LOAD_FINISH left by finishLoadPre.
                    loadPreState = LoadPreLayout.LoadState.NONE;
                    loadPreView.onInitialized(WrapRecyclerView2.this, loadPreState, noPreData);
                }
                super.onScrollStateChanged(recyclerView, state);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8534, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (userScrollListener != null) {
                userScrollListener.onScrolled(recyclerView, dx, dy);
            }

            if (!enableLoadPre) {
                return;
            }
            int newScrollY = dy;

            // Both listeners write scrollingDown from the same dy, so each scroll event sets it
            // once per registered listener.
            if (newScrollY - lastScrollY > 0) {
                scrollingDown = true;
            } else if (newScrollY - lastScrollY < 0) {
                scrollingDown = false;
            }

            // At the top, with the user still scrolling up, the header is reinitialized from the
            // current state and noPreData.
            if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                loadPreView.onInitialized(WrapRecyclerView2.this, loadPreState, noPreData);
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
