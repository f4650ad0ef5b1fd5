package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x {@code api.RefreshHeader}: the view above the content. */
public interface RefreshHeader extends RefreshInternal {
}
