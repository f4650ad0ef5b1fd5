/*
 * Links a list screen with its delegate. The delegate pulls the list view, view types and item
 * binding from it and pushes clicks back, while the screen implements the data methods, usually by
 * forwarding to the delegate. The fine-grained notify methods fall back to notifyDataSetChanged,
 * so an implementation with only full redraws still shows correct rows; a screen overrides them to
 * send precise notices.
 */
package com.cyredex.retail.westore.base.list;

import android.view.View;
import android.widget.AdapterView;

import com.cyredex.retail.westore.base.adapter.ViewHolderFactory;

import java.util.List;

/**
 * What a list screen supplies to its ListDelegate: the list view, item layouts, view holders and
 * binding, the data operations and the item clicks (parent is null for a RecyclerView).
 */
public interface ListContract<T, H, V> extends ViewHolderFactory<T, H> {

    /**
     * V is the concrete list widget (RecyclerView for BaseRecyclerFragment); it may be null while
     * no view exists.
     */
    V getListView();

    /**
     * Receives adapter positions, so with head and foot, position 0 is the head row.
     */
    int getItemViewType(int position);

    int getViewTypeCount();

    List<T> getListData();

    void setListData(List<T> list);

    void addAll(List<T> list);

    void clear();

    void addData(T data);

    void addData(T data, int position);

    void removeData(int position);

    void notifyDataSetChanged();

    void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Returning true consumes the long click, so no normal click follows it.
     */
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);

    /*
     * Finer notifications; without an own implementation the whole list is redrawn.
     */
    default void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    default void notifyItemChanged(int position, Object payload) {
        notifyDataSetChanged();
    }

    default void notifyItemRangeChanged(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    default void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        notifyDataSetChanged();
    }

    default void notifyItemInserted(int position) {
        notifyDataSetChanged();
    }

    default void notifyItemMoved(int fromPosition, int toPosition) {
        notifyDataSetChanged();
    }

    default void notifyItemRangeInserted(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    default void notifyItemRemoved(int position) {
        notifyDataSetChanged();
    }

    default void notifyItemRangeRemoved(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }
}
