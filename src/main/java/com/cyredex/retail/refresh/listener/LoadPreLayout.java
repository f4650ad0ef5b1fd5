/*
 * Mirror of LoadMoreLayout for loading the previous page at the start of a list: it tracks its own
 * LoadState, shows it through a LoadPreView and asks an OnLoadPreListener for data. Its method
 * names differ from LoadMoreLayout's, such as getLoadPreState and setNoPreData, so one class can
 * implement both.
 */
package com.cyredex.retail.refresh.listener;

import com.meituan.robust.ChangeQuickRedirect;

public interface LoadPreLayout {

    /**
     * Separate from LoadMoreLayout.LoadState, so values of the two enums cannot be mixed.
     */
    enum LoadState {
        NONE,  //无
        LOADING,  //正在加载
        LOAD_FINISH,  //加载完成
        NO_PRE_DATA;//没有上一页数据

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 设置是否允许加载上一页
     */
    void setEnableLoadPre(boolean enable);

    /**
     * 是否允许加载上一页
     */
    boolean isEnableLoadPre();

    /**
     * 设置是否允许自动加载上一页
     */
    void setEnableAutoLoadPre(boolean enable);

    /**
     * 结束加载上一页，并告知是否成功以及是否没有上一页数据
     */
    void finishLoadPre(boolean success, boolean noMoreData);

    /**
     * 设置没有上一页数据
     */
    void setNoPreData(boolean noMore);

    /**
     * 设置加载上一页回调
     */
    void setOnLoadPreListener(OnLoadPreListener listener);

    /**
     * 设置LoadPreView
     */
    void setLoadPreView(LoadPreView loadPreView);

    /**
     * 获取LoadPreView
     */
    LoadPreView getLoadPreView();

    /**
     * 设置预加载的条目位置
     */
    void setPreLoadPreItem(int preloadItem);

    LoadPreLayout.LoadState getLoadPreState();

    void setLoadPreState(LoadState state);

    /**
     * 设置没有上一页数据文案
     */
    void setNoPreDataText(String text);
}
