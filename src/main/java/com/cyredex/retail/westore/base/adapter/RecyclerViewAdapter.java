/*
 * The factory supplies each item's layout id and view holder and binds the data. This adapter only
 * inflates, casts, and passes items by position. The list is held by reference, not copied, so the
 * item count and the data always reflect its current contents.
 */
package com.cyredex.retail.westore.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller keeps: the caller edits the list in place and then
 * notifies. Layouts, holders and binding come from the factory.
 */
public class RecyclerViewAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<T> list;
    private final ViewHolderFactory<T, H> factory;

    public RecyclerViewAdapter(Context context, List<T> list, ViewHolderFactory<T, H> factory) {
        this.context = context;
        this.list = list;
        this.factory = factory;
    }

    protected T getItem(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the item the RecyclerView's layout
        // params; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(factory.getItemView(viewType), parent, false);
        // The factory's holder must extend RecyclerView.ViewHolder, or this cast throws
        // ClassCastException.
        return (RecyclerView.ViewHolder) factory.getViewHolder(view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        factory.updateViewAndData(position, getItem(position), (H) holder);
    }

    /**
     * Every bind goes through updateItemViewAndData; a full bind gets an empty payload list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The whole payload list is passed as the single Object payload argument.
        factory.updateItemViewAndData(position, getItem(position), (H) holder, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items.
        return list == null ? 0 : list.size();
    }
}
