/*
 * Lays the parent's list out as a vertical grid by attaching a three-column grid layout manager
 * after the parent has built the list view.
 */
package com.cyredex.retail.westore.base.app;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 增加网格视图
 */
public abstract class BaseGridActivity<T, H> extends BaseListActivity<T, H> {
    private GridLayoutManager gridLayoutManager;
    private final int defaultSpanCount = 3;
    private int spanCount = defaultSpanCount;

    @Override
    public void initView() {
        super.initView();
        gridLayoutManager = new GridLayoutManager(this, defaultSpanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        if (getListView() != null) {
            getListView().setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * This has effect only after initView has created the manager. An earlier call is dropped, and
     * the grid still starts with three columns.
     */
    public void setSpanCount(int spanCount) {
        if (gridLayoutManager != null) {
            this.spanCount = spanCount;
            gridLayoutManager.setSpanCount(spanCount);
        }
    }
}
