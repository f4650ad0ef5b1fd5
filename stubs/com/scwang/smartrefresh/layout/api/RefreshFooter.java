package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x {@code api.RefreshFooter}: the view below the content. */
public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
