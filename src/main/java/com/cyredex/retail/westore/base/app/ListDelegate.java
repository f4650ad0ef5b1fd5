/*
 * Declares the data side a list screen forwards to: reading and replacing the backing list, adding
 * or removing items, and redrawing. As an Initializable, it is set up through initView, initData
 * and initListener.
 */
package com.cyredex.retail.westore.base.app;

import android.view.View;

import com.cyredex.retail.westore.base.list.Initializable;

import java.util.List;

/**
 * Holds the data of a list screen and keeps its list view in step with it.
 */
public interface ListDelegate<T> extends Initializable {

    List<T> getListData();

    /**
     * Keeps the given list itself (no copy) and does not redraw.
     */
    void setListData(List<T> list);

    void addAll(List<T> list);

    void clear();

    void addData(T data);

    void addData(T data, int position);

    void removeData(int position);

    void notifyDataSetChanged();

    View getListView();
}
