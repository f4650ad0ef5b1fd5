/*
 * Keeps one item list and one adapter in step. The adapter reads rows straight from listData, and
 * every change method edits the list and then sends the matching insert or remove notice, so only
 * the affected rows redraw. Positions given to addData and removeData are data indices, shifted by
 * one in the adapter when head and foot are on. setListData replaces the list without a notice.
 * initView must run before initListener, because the click wiring needs the RecyclerView found
 * there.
 */
package com.cyredex.retail.westore.base.app;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.westore.base.adapter.RecyclerViewAdapter;
import com.cyredex.retail.westore.base.list.ListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the data of a {@link ListContract} to its RecyclerView: the contract gives layouts, view
 * holders and binding; item clicks go back to its onItemClick/onItemLongClick unless the item
 * view has its own click listener. Adding or removing data redraws the rows concerned.
 */
public class ListDelegateImpl<T, H> implements ListDelegate<T> {
    /**
     * Supplies the list view, view types, holders and click handling; it is also passed to the
     * adapter.
     */
    private final ListContract<T, H, ?> contract;
    private final ItemAdapter adapter;
    /**
     * The only store of items. getListData returns this same object, so edits made through it
     * change rows without any notice.
     */
    private List<T> listData = new ArrayList<>();
    /**
     * Set only when the contract's list view is a RecyclerView. Otherwise it stays null and
     * initListener does nothing.
     */
    private RecyclerView recyclerView;
    /**
     * With head and foot, the first and the last row are given to the contract with null data and
     * the data starts at row 1.
     */
    private boolean supportHeadAndFoot;

    public ListDelegateImpl(ListContract<T, H, ?> contract, Activity activity) {
        this.contract = contract;
        this.adapter = new ItemAdapter(activity);
    }

    private class ItemAdapter extends RecyclerViewAdapter<T, H> {
        ItemAdapter(Activity activity) {
            super(activity, null, contract);
        }

        @Override
        protected T getItem(int position) {
            // Maps an adapter position to a data index; head and foot rows fall outside and yield
            // null. With head and foot and 3 items, rows run 0 to 4: rows 0 and 4 give null, and
            // row 2 gives listData.get(1).
            int index = position - offset();
            return index >= 0 && index < listData.size() ? listData.get(index) : null;
        }

        @Override
        public int getItemCount() {
            // With head and foot, 3 items give 5 rows and an empty list gives 2.
            return listData.size() + 2 * offset();
        }

        @Override
        public int getItemViewType(int position) {
            // The adapter position, head included, goes to the contract unchanged.
            return contract.getItemViewType(position);
        }
    }

    private int offset() {
        return supportHeadAndFoot ? 1 : 0;
    }

    @Override
    public void initView() {
        Object view = contract.getListView();
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
            // A layout manager set in XML or by the screen is kept; only a missing one is replaced
            // by a vertical LinearLayoutManager.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
        // Redraws whatever data was set before this point, for example by setListData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Rows whose views already have a click listener are left alone, so a holder can
                // take over its own clicks. Once listeners are set here, the next attach of the
                // same view also skips.
                if (view.hasOnClickListeners()) {
                    return;
                }
                // Position and id are read at click time, so they stay right after inserts or
                // removes. Position is an adapter position, head included, and can be
                // RecyclerView.NO_POSITION for a row being removed. The AdapterView parent is
                // always null.
                view.setOnClickListener(v -> contract.onItemClick(null, v,
                        recyclerView.getChildAdapterPosition(v), recyclerView.getChildItemId(v)));
                view.setOnLongClickListener(v -> contract.onItemLongClick(null, v,
                        recyclerView.getChildAdapterPosition(v), recyclerView.getChildItemId(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public List<T> getListData() {
        return listData;
    }

    @Override
    public void setListData(List<T> list) {
        // Null becomes an empty list, so later adds never hit null; the caller redraws.
        listData = list != null ? list : new ArrayList<>();
    }

    @Override
    public void addAll(List<T> list) {
        // Null or empty input changes nothing and sends no notice.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The start is taken before the add. With head and foot and 3 items, adding 2 announces
        // rows 4 and 5.
        int start = listData.size() + offset();
        listData.addAll(list);
        adapter.notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void clear() {
        // A full redraw, since no removed range is kept.
        listData.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addData(T data) {
        listData.add(data);
        // The new item's adapter position: with a head and 3 items after the add, 3 - 1 + 1 = 3.
        adapter.notifyItemInserted(listData.size() - 1 + offset());
    }

    @Override
    public void addData(T data, int position) {
        // position must be a data index from 0 to size; anything else makes List.add throw before
        // any notice.
        listData.add(position, data);
        adapter.notifyItemInserted(position + offset());
    }

    @Override
    public void removeData(int position) {
        // Removes by index (the int overload). An out-of-range index throws before the notice.
        listData.remove(position);
        adapter.notifyItemRemoved(position + offset());
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getListView() {
        // Asks the contract each time, so it works before initView too. The cast throws if the
        // contract's view is not a View.
        return (View) contract.getListView();
    }

    /**
     * These helpers pass adapter positions through unchanged, so with head and foot on, callers
     * add the offset themselves.
     */
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    public void notifyItemChanged(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(position);
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * Switching moves every data row by one position, so the whole list is redrawn.
     */
    public void setSupportHeadAndFoot(boolean supportHeadAndFoot) {
        this.supportHeadAndFoot = supportHeadAndFoot;
        adapter.notifyDataSetChanged();
    }
}
