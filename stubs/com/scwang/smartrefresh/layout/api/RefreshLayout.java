package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x {@code api.RefreshLayout}, with the members this app calls.
 * Heights are in dp, rates are multiples of the header/footer height.
 */
public interface RefreshLayout {
    RefreshState getState();

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    /**
     * Setters here return void, while the library's setters return the RefreshLayout so calls can
     * be chained.
     */
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableOverScrollDrag(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setDisableContentWhenRefresh(boolean disable);

    void setNoMoreData(boolean noMoreData);

    void setDragRate(float rate);

    void setHeaderTriggerRate(float rate);

    void setFooterTriggerRate(float rate);

    void setHeaderMaxDragRate(float rate);

    void setFooterMaxDragRate(float rate);

    void setHeaderInsetStart(float insetDp);

    void setHeaderHeight(float heightDp);

    void setFooterHeight(float heightDp);

    void setReboundDuration(int duration);

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Pulls the header open after {@code delayed} ms over {@code duration} ms and refreshes. */
    boolean autoRefresh(int delayed, int duration, float dragRate);

    void finishRefresh(int delayed, boolean success);

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);
}
