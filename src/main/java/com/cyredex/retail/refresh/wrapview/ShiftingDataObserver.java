package com.cyredex.retail.refresh.wrapview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on a wrapped adapter: passes its notices on to the adapter wrapping it, with positions
 * shifted past the rows shown before the items. When the wrapped list fills from empty or empties,
 * the rows around it come or go with it, so the whole list is redrawn.
 */
abstract class ShiftingDataObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> wrapper;

    ShiftingDataObserver(RecyclerView.Adapter<?> wrapper) {
        this.wrapper = wrapper;
    }

    /** The wrapped adapter's item count. */
    abstract int wrappedCount();

    /** The rows shown before the wrapped items. */
    abstract int shift();

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyItemRangeChanged(positionStart + shift(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        wrapper.notifyItemRangeChanged(positionStart + shift(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (wrappedCount() == itemCount) {
            wrapper.notifyDataSetChanged();
        } else {
            wrapper.notifyItemRangeInserted(positionStart + shift(), itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (wrappedCount() == 0) {
            wrapper.notifyDataSetChanged();
        } else {
            wrapper.notifyItemRangeRemoved(positionStart + shift(), itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyItemMoved(fromPosition + shift(), toPosition + shift());
    }
}
