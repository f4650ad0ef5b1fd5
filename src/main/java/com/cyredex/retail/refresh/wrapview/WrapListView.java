/*
 * A ListView that adds a load-more footer and asks a listener for the next page when the user
 * scrolls near the end or taps the footer. It registers itself as the real scroll listener and
 * keeps any caller-supplied listener aside, passing each scroll event on to it before running its
 * own checks. Starting a load sets loadState to LOADING, updates the footer view and calls
 * onLoadMore; the caller ends the load with finishLoadMore, which records whether more data
 * remains. Most public methods first offer the call to PatchProxy and return early when it reports
 * the call as handled.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.cyredex.retail.refresh.RainbowLoadMoreView;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class WrapListView extends ListView implements OnScrollListener, LoadMoreLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's listener, held here because setOnScrollListener is overridden to store it
     * rather than register it.
     */
    private AbsListView.OnScrollListener userScrollListener;
    private Context context;

    /**
     * firstVisibleItem from the previous onScroll, compared with the new value to work out
     * scrollingDown.
     */
    private int lastFirstVisibleItem;
    /**
     * One past the index of the last visible row, so 5 rows shown from index 10 give 15.
     */
    private int lastVisibleItem;
    private int totalItemCount;

    private LoadMoreLayout.LoadState loadState = LoadMoreLayout.LoadState.NONE;
    private boolean scrollingDown = false;

    /**
     * Starts true, so neither scrolling nor tapping starts a load until setNoMoreData(false) or
     * finishLoadMore(..., false) clears it.
     */
    private boolean noMoreData = true;
    /**
     * How many rows before the end the load trigger moves; with 0 the trigger sits at
     * totalItemCount - 1.
     */
    private int preLoadItem = 0;
    private boolean enableLoadMore = false;
    /**
     * Stops the footer being added twice, since both onAttachedToWindow and setEnableLoadMore can
     * add it.
     */
    private boolean footerAdded = false;

    /**
     * True only for a load started by tapping the footer, and cleared again in finishLoadMore.
     */
    private boolean userClickLoad = false;

    private LoadMoreView loadMoreView;

    private OnLoadMoreListener onLoadMoreListener;

    public WrapListView(Context context) {
        this(context, null);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's own setOnScrollListener only stores
        // the listener; without this, onScroll and onScrollStateChanged would never be called.
        super.setOnScrollListener(this);
        this.context = context;
    }

    @Override
    public void finishLoadMore(boolean success, boolean noMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(noMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8483, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.noMoreData = noMore;
        // Only a load in progress moves to LOAD_FINISH; in any other state the footer is just
        // redrawn with the new noMore flag. loadMoreView must already exist here.
        if (loadState == LoadMoreLayout.LoadState.LOADING) {
            loadState = LoadMoreLayout.LoadState.LOAD_FINISH;
            loadMoreView.onLoadFinish(this, success, noMore);
        } else {
            loadMoreView.onInitialized(this, loadState, noMore);
        }
        userClickLoad = false;
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public LoadMoreLayout.LoadState getState() {
        return loadState;
    }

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (enableLoadMore && !footerAdded) {
            // The footer is added as not selectable, with no data object, and is first drawn as if
            // there were no more data.
            addFooterView(loadMoreView.getLayout(), null, false);
            loadMoreView.onInitialized(this, loadState, true);
            footerAdded = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 8482, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With 20 rows and preLoadItem 2, the trigger below fires when first plus visible equals
        // 17, that is, when the last visible index is 16. Because it tests for equality, it fires
        // only on that exact position.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (loadMoreView == null) {
            return;
        }
        // Start loading more once the preload position is reached while scrolling down
        if (lastVisibleItem == totalItemCount - preLoadItem - 1 && visibleItemCount < totalItemCount) {
            if (scrollingDown && enableLoadMore && !noMoreData) {
                if (loadState != LoadMoreLayout.LoadState.LOADING) {
                    loadState = LoadMoreLayout.LoadState.LOADING;
                    loadMoreView.onLoading(this);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(null);
                    }
                }
            }
        }
        // The direction is updated after the trigger check, so that check uses the direction from
        // the previous event. An unchanged first row counts as scrolling down.
        if (firstVisibleItem >= lastFirstVisibleItem) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 8481, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Skipping SCROLL_STATE_FLING means this catch-up check only runs when idle or
        // touch-scrolling. It uses >= so that the threshold is still met if onScroll skipped past
        // the exact position.
        if (enableLoadMore && scrollState != OnScrollListener.SCROLL_STATE_FLING) {
            // With 30 rows and preLoadItem 0, any lastVisibleItem of 29 or more passes.
            if (lastVisibleItem >= totalItemCount - preLoadItem - 1) {
                if (loadState != LoadMoreLayout.LoadState.LOADING && !noMoreData && scrollingDown) {
                    loadState = LoadMoreLayout.LoadState.LOADING;
                    loadMoreView.onLoading(this);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(null);
                    }
                }
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8484, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAdapter(adapter);
        // setLoadMoreView must be called before this to take effect; otherwise the default view is
        // created and receives the click listener below.
        if (loadMoreView == null) {
            loadMoreView = new RainbowLoadMoreView(context);
        }
        // Always drawn with noMore true here, whatever noMoreData holds.
        loadMoreView.onInitialized(this, loadState, true);
        loadMoreView.getView().setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8488, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap on the footer loads only when the network is available, more data exists,
                // and no load is already running.
                if (NetworkUtils.networkAvailable(WrapListView.this.getContext()) && !noMoreData && loadState != LoadMoreLayout.LoadState.LOADING) {
                    userClickLoad = true;
                    loadState = LoadMoreLayout.LoadState.LOADING;
                    loadMoreView.onLoading(WrapListView.this);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(null);
                    }
                }
            }
        });
    }

    @Override
    public void setEnableAutoLoadMore(boolean enable) {

    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8487, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLoadMore = enable;
        if (!this.enableLoadMore && footerAdded) {
            // Disabling load-more keeps this view as the scroll listener, so a user listener
            // still receives events while load-more is off.
            super.setOnScrollListener(this);
            // Removes the same layout object that was added, so the view must not be swapped while
            // the footer is shown.
            removeFooterView(loadMoreView.getLayout());
            footerAdded = false;
        } else if (this.enableLoadMore && !footerAdded) {
            super.setOnScrollListener(this);
            // Creates the default footer when load-more is enabled before any adapter or custom
            // view has been set.
            if (loadMoreView == null) {
                loadMoreView = new RainbowLoadMoreView(context);
            }
            addFooterView(loadMoreView.getLayout(), null, false);
            loadMoreView.onInitialized(this, loadState, true);
            footerAdded = true;
        }
    }

    @Override
    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    @Override
    public void setNoMoreData(boolean noMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(noMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8486, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.noMoreData = noMore;
        // Dereferences loadMoreView, so setAdapter, setEnableLoadMore(true) or setLoadMoreView
        // must come first.
        loadMoreView.onInitialized(this, loadState, noMore);
    }

    @Override
    public void setNoMoreDataText(@NonNull String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs loadMoreView to be set, just as setNoMoreData does.
        loadMoreView.setNoMoreDataText(text);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; events reach it through the forwarding in onScroll and
        // onScrollStateChanged.
        userScrollListener = l;
    }

    @Override
    public void setPreLoadItem(int preLoadItem) {
        // Used unchanged in both trigger formulas; for example, 3 with 30 rows moves the exact
        // onScroll trigger to lastVisibleItem 26.
        this.preLoadItem = preLoadItem;
    }

    @Override
    public void setState(LoadMoreLayout.LoadState state) {
        // Changes the state without telling loadMoreView; the next LOADING check in a scroll or
        // tap uses the new value.
        loadState = state;
    }
}
