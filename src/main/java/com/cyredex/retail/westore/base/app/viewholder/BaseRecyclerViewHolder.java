/*
 * Gives each list row a holder that builds itself once and refreshes on every bind. Views and
 * listeners are set up in the constructor, and each update stores the new item before initData
 * redraws from getData(). An optional ViewHolderCallback lets the row report actions back to its
 * screen.
 */
package com.cyredex.retail.westore.base.app.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder: the constructor runs initView and then initListener; every update stores the
 * item and runs initData.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;
    private ViewHolderCallback<T> viewHolderCallback;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        // Called from this constructor before subclass field initialisers have run, so initView
        // and initListener must not rely on subclass fields set by initialisers; itemView is
        // already set.
        initView();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public View getItemView() {
        return itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getData() {
        return data;
    }

    public void update(T data, Object payload) {
        // The item is stored first, so initData sees it through getData().
        this.data = data;
        initData();
    }

    public void update(T data, int position, Object payload) {
        // The position goes no further; both overloads end in the same update.
        update(data, payload);
    }

    public ViewHolderCallback<T> getViewHolderCallback() {
        return viewHolderCallback;
    }

    public void setViewHolderCallback(ViewHolderCallback<T> viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
    }
}
