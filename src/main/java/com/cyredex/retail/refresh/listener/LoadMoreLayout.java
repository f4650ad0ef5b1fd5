/*
 * Contract for a container that loads further pages at the end of a list: it keeps a LoadState,
 * shows it through a LoadMoreView and asks an OnLoadMoreListener for data. LoadMoreView callbacks
 * receive this layout as their first argument, so the two are paired through setLoadMoreView.
 */
package com.cyredex.retail.refresh.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface LoadMoreLayout {

    enum LoadState {
        NONE,  //无
        LOADING,  //正在加载
        LOAD_FINISH,  //加载完成
        NO_MORE_DATA;//没有更多数据

        /**
         * A static field, not a LoadState constant, so values() and getState never yield it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 设置是否允许加载更多
     */
    void setEnableLoadMore(boolean enable);

    boolean isEnableLoadMore();

    /**
     * 设置是否允许自动加载更多
     */
    void setEnableAutoLoadMore(boolean enable);

    /**
     * 结束加载，并告知是否成功以及是否没有更多数据
     */
    void finishLoadMore(boolean success, boolean noMoreData);

    /**
     * 设置没有更多数据
     */
    void setNoMoreData(boolean noMore);

    /**
     * 设置加载更多回调
     */
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * 设置LoadMoreView
     */
    void setLoadMoreView(LoadMoreView loadMoreView);

    /**
     * 获取LoadMoreView
     */
    LoadMoreView getLoadMoreView();

    /**
     * 点击LoadMoreView加载更多
     */
    boolean isUserClickLoad();

    /**
     * 预加载 从倒数第几位加载
     */
    void setPreLoadItem(int preloadItem);

    LoadMoreLayout.LoadState getState();

    void setState(LoadState state);

    /**
     * 设置没有更多数据文案
     */
    void setNoMoreDataText(String text);
}
