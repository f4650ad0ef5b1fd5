/*
 * Couples a RefreshManager to a RefreshLayout so that a screen can set up pull-to-refresh and
 * load-more from its lifecycle callbacks. The init methods register internal listeners on the
 * manager. Each listener forwards its event to an externally set listener when one exists, and
 * otherwise to the overridable hooks onRefresh, onLoadMore, onMoving and onRefreshFinish. The
 * manager is created by onCreate, by any init method or by getRefreshManager. Most state calls
 * throw NullPointerException if none exists yet, and a context must be stored through initContext
 * or onAttach before init, because init hands it to the manager. The showContentViewFirstly flag
 * makes the first finishRefreshOrLoadMore after an init or a refresh apply its no-more-data value.
 */
package com.cyredex.retail.refresh.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyredex.retail.refresh.R;
import com.cyredex.retail.refresh.RefreshManager;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.OnMoveListener;
import com.cyredex.retail.refresh.listener.OnRefreshFinishListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BaseRefreshController {

    private static final String TAG = "BaseRefreshController";
    private RefreshManager refreshManager;
    private RefreshLayout refreshLayout;
    private Context context;
    private RefreshHeader refreshHeader;
    /**
     * Set true by onCreate, by each init method and by each refresh event, and cleared by the
     * first finishRefreshOrLoadMore that follows.
     */
    private boolean showContentViewFirstly = true;
    /**
     * Updated only on the LoadMoreLayout path, just before the load-more hooks run, and not when
     * an external load-more listener is set.
     */
    public boolean isUserClickLoad = false;

    private OnRefreshFinishListener refreshFinishListener;

    /**
     * An external listener replaces its matching hook rather than running alongside it; it is read
     * when the event fires, so setting it after init still takes effect.
     */
    private OnMoveListener moveListener;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;


    /**
     * 刷新结束回调
     */
    public void onRefreshFinish() {
    }


    /**
     * 下拉或者上拉时候的拉距离回调
     *
     * @param percent 拖动比例
     */
    public void onMoving(boolean isDragging, float percent, int offset, int extendHeight, int reboundHeight) {
    }


    /**
     * Assigns a new manager even if one exists, so call it before any init method; later calls
     * would otherwise reach a manager that was never bound to the layout.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        refreshManager = new RefreshManager();
        showContentViewFirstly = true;
    }

    /**
     * 刷新回调
     */
    public void onRefresh() {
        // When load-more is enabled, clears the no-more-data flag so paging can run again after
        // the reload.
        if (refreshManager != null) {
            if (refreshManager.isEnableLoadMore()) {
                refreshManager.setNoMoreData(false);
            }
        }
    }

    /**
     * 上拉加载回调
     *
     * @param userClick 是否由用户点击触发加载
     */

    public void onLoadMore(boolean userClick) {

    }


    /**
     * Only stores the context; onAttach does the same, and onDetach sets it to null.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    public void onAttach(Context context) {
        this.context = context;
    }


    /**
     * 结束仍在进行的刷新或加载
     */
    public void onStop() {
        // Nothing happens unless a RefreshLayout was bound by initRefresh or the RefreshLayout
        // overload of initLoadMore.
        if (refreshLayout != null) {
            RefreshState state = refreshLayout.getState();
            if (state == RefreshState.Loading) {
                // A pending load is ended as successful with more data still available.
                finishLoadMore(true, false);
            } else if (state == RefreshState.Refreshing) {
                finishRefresh(true);
            }
        }
    }

    /**
     * Both load-more paths call this hook when no external listener is set; the LoadMoreLayout
     * path also calls onLoadMore(boolean) right after it.
     */
    public void onLoadMore() {
    }


    public void onDetach() {
        context = null;
    }


    /**
     * Reuses an existing manager, so settings applied earlier through getRefreshManager are kept.
     */
    public void initRefresh(@NonNull RefreshLayout _refreshLayout) {
        this.refreshLayout = _refreshLayout;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initRefresh(context, refreshLayout);
        refreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-arms the first-finish sync before the refresh is handled, so the next
                // finishRefreshOrLoadMore applies its noMoreData argument.
                showContentViewFirstly = true;
                if (refreshListener != null) {
                    refreshListener.onRefresh(refreshLayout);
                } else {
                    BaseRefreshController.this.onRefresh();
                }

            }
        });
        refreshManager.setOnMoveListener(new OnMoveListener() {
            @Override
            public void onMoving(boolean isDragging, float percent, int offset,
                                 int extendHeight, int reboundHeight) {
                if (moveListener != null) {
                    moveListener.onMoving(isDragging, percent, offset, extendHeight, reboundHeight);
                } else {
                    BaseRefreshController.this.onMoving(isDragging, percent, offset, extendHeight, reboundHeight);
                }
            }
        });
        refreshManager.setOnRefreshFinishListener(new OnRefreshFinishListener() {
            @Override
            public void onFinishRefresh() {
                if (refreshFinishListener != null) {
                    refreshFinishListener.onFinishRefresh();
                } else {
                    BaseRefreshController.this.onRefreshFinish();
                }
            }
        });
    }

    /**
     * Leaves the refreshLayout field unchanged, so onStop and finishRefreshOrLoadMore still check
     * the layout bound by initRefresh, or none.
     */
    public void initLoadMore(@NonNull LoadMoreLayout _refreshLayout, String text) {
        showContentViewFirstly = true;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initLoadMore(context, _refreshLayout);
        // Null or empty text keeps the manager's existing no-more-data text.
        if (!TextUtils.isEmpty(text)) {
            refreshManager.setNoMoreDataText(text);
        }
        refreshManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(refreshLayout);
                } else {
                    // Read from the LoadMoreLayout on each event, so it reflects how this
                    // particular load was triggered.
                    isUserClickLoad = _refreshLayout.isUserClickLoad();
                    BaseRefreshController.this.onLoadMore();
                    BaseRefreshController.this.onLoadMore(isUserClickLoad);
                }
            }
        });
        // This overload starts in the no-more-data state until nextPage or a finish call reports
        // more data; the RefreshLayout overload does not.
        setNoMoreData(true);
    }

    /**
     * Unlike the LoadMoreLayout overload, this also binds the layout, so onStop and
     * finishRefreshOrLoadMore can read its state.
     */
    public void initLoadMore(@NonNull RefreshLayout _refreshLayout, String text) {
        showContentViewFirstly = true;
        this.refreshLayout = _refreshLayout;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initLoadMore(context, _refreshLayout);
        if (!TextUtils.isEmpty(text)) {
            refreshManager.setNoMoreDataText(text);
        }
        refreshManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(refreshLayout);
                } else {
                    BaseRefreshController.this.onLoadMore();
                }
            }
        });
    }


    public void initRefreshAndLoadMore(@NonNull RefreshLayout _refreshLayout) {
        // Passing empty text leaves the default no-more-data text unchanged.
        initRefreshAndLoadMore(_refreshLayout, "");
    }

    public void initRefreshAndLoadMore(@NonNull RefreshLayout _refreshLayout, String text) {
        initRefresh(_refreshLayout);
        initLoadMore(_refreshLayout, text);
    }


    public void initRefreshAndLoadMore(@NonNull RefreshLayout _refreshLayout, LoadMoreLayout loadMoreLayout) {
        // Reads the text from a string resource, so the context must already be set or this line
        // throws.
        initRefreshAndLoadMore(_refreshLayout, loadMoreLayout, context.getString(R.string.srl_footer_nothing));
    }

    public void initRefreshAndLoadMore(@NonNull RefreshLayout _refreshLayout, LoadMoreLayout loadMoreLayout, String text) {
        initRefresh(_refreshLayout);
        initLoadMore(loadMoreLayout, text);
    }


    public void initLoadMore(@NonNull RefreshLayout _refreshLayout) {
        initLoadMore(_refreshLayout, "");
    }


    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnRefreshFinishListener(OnRefreshFinishListener refreshFinishListener) {
        this.refreshFinishListener = refreshFinishListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    /**
     * For example, nextPage(true) calls setNoMoreData(false), so the footer can trigger again;
     * with no manager it throws.
     */
    public void nextPage(boolean hasMore) {
        if (hasMore) {
            setNoMoreData(false);
        } else {
            setNoMoreData(true);
        }
    }


    public boolean autoRefresh() {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        return refreshManager.autoRefresh();
    }

    /**
     * 完成刷新
     */
    public void finishRefresh(boolean success) {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.finishRefresh(success);
    }

    /**
     * Unlike its neighbours, it does not check for a manager first.
     */
    public void finishLoadMore(boolean success, boolean noMoreData) {
        refreshManager.finishLoadMore(success, noMoreData);
    }

    /**
     * 首次调用时先同步是否还有更多数据；
     * 正在刷新则结束刷新，否则结束加载更多
     */
    public void finishRefreshOrLoadMore(boolean success, boolean noMoreData) {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please init first");
        }
        // Example: after a refresh event the flag is true, so finishRefreshOrLoadMore(true, true)
        // first sets no-more-data and clears the flag; if the layout is still Refreshing, it then
        // finishes the refresh and sets the flag again.
        if (showContentViewFirstly) {
            setNoMoreData(noMoreData);
            showContentViewFirstly = false;
        }
        // With no bound RefreshLayout, as after only the LoadMoreLayout init, this always takes
        // the load-more branch.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            finishRefresh(success);
            // Applies noMoreData again after the refresh finishes; finishRefresh takes no such
            // argument.
            setNoMoreData(noMoreData);
        } else {
            finishLoadMore(success, noMoreData);
        }
    }


    public void setNoMoreData(boolean noMore) {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setNoMoreData(noMore);
    }

    /**
     * 刷新全局开关
     */
    public void setEnableRefresh(boolean refresh) {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setEnableRefresh(refresh);
    }


    /**
     * 加载全局开关
     */
    public void setEnableLoadMore(boolean enable) {
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setEnableLoadMore(enable);
    }


    /**
     * Neither getter checks for a manager, so both need one to have been created.
     */
    public boolean isEnableRefresh() {
        return refreshManager.isEnableRefresh();
    }

    public boolean isEnableLoadMore() {
        return refreshManager.isEnableLoadMore();
    }

    /**
     * Creates the manager on demand, so the header, footer, drag and resistance settings below can
     * be applied before init, which then reuses it.
     */
    public RefreshManager getRefreshManager() {
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        return refreshManager;
    }


    public void setEnableOverScrollDrag(boolean enabled) {
        getRefreshManager().setEnableOverScrollDrag(enabled);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        getRefreshManager().setRefreshFooter(refreshFooter);
    }


    public void setRefreshHeader(RefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        getRefreshManager().setRefreshHeader(refreshHeader);
    }

    public void setHeaderTriggerRate(float headerTriggerRate) {
        getRefreshManager().setHeaderTriggerRate(headerTriggerRate);
    }

    public void setHeaderMaxDragRate(float headerMaxDragRate) {
        getRefreshManager().setHeaderMaxDragRate(headerMaxDragRate);
    }


    public void setFooterTriggerRate(float footerTriggerRate) {
        getRefreshManager().setFooterTriggerRate(footerTriggerRate);
    }

    public void setFooterMaxDragRate(float footerMaxDragRate) {
        getRefreshManager().setFooterMaxDragRate(footerMaxDragRate);
    }


    public void setHeaderInsetStart(float headerInsetStart) {
        getRefreshManager().setHeaderInsetStart(headerInsetStart);
    }

    public void setResistance(float resistance) {
        getRefreshManager().setResistance(resistance);
    }

    public boolean isShowContentViewFirstly() {
        return showContentViewFirstly;
    }

    public boolean isUserClickLoad() {
        return isUserClickLoad;
    }
}
