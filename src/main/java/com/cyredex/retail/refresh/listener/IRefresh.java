/*
 * Declares what a refresh controller offers over a SmartRefreshLayout RefreshLayout: setting up
 * pull-to-refresh and load more, switching each on or off, tuning header and footer sizes and drag
 * rates, swapping the header or footer, and ending a refresh or a load. It also carries everything
 * IHeaderRefreshExtra declares.
 */
package com.cyredex.retail.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface IRefresh extends IHeaderRefreshExtra {
    void initRefresh(Context context, @NonNull RefreshLayout refreshLayout);

    void setEnableRefresh(boolean enabled);

    void setEnableOverScrollDrag(boolean enabled);

    void setResistance(float resistance);

    void initLoadMore(Context context, @NonNull RefreshLayout refreshLayout);

    /**
     * Overload that sets up load more on a LoadMoreLayout instead of on a RefreshLayout.
     */
    void initLoadMore(Context context, LoadMoreLayout loadMoreLayout);

    void setEnableLoadMore(boolean enabled);

    void setHeaderTriggerRate(float rate);

    void setHeaderMaxDragRate(float rate);

    void setHeaderInsetStart(float insetStart);

    void setHeaderHeight(float height);

    void setFooterTriggerRate(float rate);

    void setFooterMaxDragRate(float rate);

    void setFooterHeight(float height);

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setNoMoreData(boolean state);

    boolean autoRefresh();

    void finishRefresh(boolean isSuccess);

    /**
     * Ends a load and reports both outcomes in one call.
     */
    void finishLoadMore(boolean isSuccess, boolean isNoMoreData);
}
