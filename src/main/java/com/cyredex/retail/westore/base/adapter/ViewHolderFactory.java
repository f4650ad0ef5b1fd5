/*
 * RecyclerViewAdapter calls it for item layouts, holders and binding by position.
 */
package com.cyredex.retail.westore.base.adapter;

import android.view.View;

/**
 * Supplies the item layouts and view holders of a list and binds one item to its holder.
 */
public interface ViewHolderFactory<T, H> {

    int getItemView(int viewType);

    /**
     * Must return a RecyclerView.ViewHolder subclass, since RecyclerViewAdapter casts the result.
     */
    H getViewHolder(View view, int viewType);

    void updateViewAndData(int position, T data, H viewHolder);

    /**
     * Binds with the payload of a partial update (the adapter passes its payload list).
     */
    void updateItemViewAndData(int position, T data, H viewHolder, Object payload);
}
