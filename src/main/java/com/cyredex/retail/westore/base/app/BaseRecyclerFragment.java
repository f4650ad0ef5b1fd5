/*
 * Runs a list screen inside a fragment. Each time the view is created, a new ListDelegateImpl is
 * built over this fragment before the three init steps, so data set on an earlier view is gone.
 * The delegate calls back here as its ListContract for the RecyclerView, view types, binding and
 * clicks, while the data methods here forward to it. initView must run before initRefresh or
 * initLoadMore, because it finds the refresh layout they use. Event delivery is opt-in and is
 * always switched off in onDestroyView.
 */
package com.cyredex.retail.westore.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.refresh.base.BaseRefreshFragment;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.list.Initializable;
import com.cyredex.retail.westore.base.list.ListContract;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Fragment counterpart of BaseListActivity: inflates getContent(), then runs initView, initData and
 * initListener; the list operations forward to a ListDelegateImpl over this fragment.
 */
public abstract class BaseRecyclerFragment<T, H> extends BaseRefreshFragment
        implements ListContract<T, H, RecyclerView>, Initializable, EventReceiver {
    /**
     * Rebuilt in every onViewCreated. The casts in notifyItemChanged and notifyItemRangeChanged
     * rely on it being a ListDelegateImpl.
     */
    protected ListDelegate mListViewImpl;
    /**
     * Set in initView from refreshViewId() and null before that, so initRefresh and initLoadMore
     * must run after initView.
     */
    protected RefreshLayout mRefreshLayout;
    /**
     * Non-null only while event support is on; setSupportEventBus(true) creates it.
     */
    private EventBus eventBusHelper;

    /**
     * Layout resource inflated as the fragment's whole view; it must contain both ids below.
     */
    public abstract int getContent();

    public abstract int refreshViewId();

    /**
     * Looked up again on every getListView call, not cached.
     */
    public abstract int recyclerViewViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContent(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate must exist before initView, which forwards to it. requireActivity() throws
        // if the fragment is not attached.
        mListViewImpl = new ListDelegateImpl<>(this, requireActivity());
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so the shared receiver table no longer holds this
        // fragment.
        setSupportEventBus(false);
        super.onDestroyView();
    }

    /**
     * Turning support on creates a bus and registers this fragment with its context only when none
     * exists, so repeated true calls register once. Turning it off unregisters if registered and
     * drops the bus. Because receivers live in a static table, true after false registers again.
     */
    public void setSupportEventBus(boolean supportEventBus) {
        if (!supportEventBus) {
            if (eventBusHelper != null && eventBusHelper.isRegistered(this)) {
                eventBusHelper.unregister(getContext(), this);
            }
            eventBusHelper = null;
        } else if (eventBusHelper == null) {
            eventBusHelper = new EventBus();
            if (!eventBusHelper.isRegistered(this)) {
                eventBusHelper.register(getContext(), this);
            }
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
    }

    @Override
    public RecyclerView getListView() {
        // Null while the fragment has no view. The delegate then skips adapter setup, because null
        // fails its RecyclerView check.
        return getView() == null ? null : getView().findViewById(recyclerViewViewId());
    }

    @Override
    public void initView() {
        // Delegate first: it finds the RecyclerView and sets its adapter. The refresh layout
        // lookup follows, and requireView throws if there is no view.
        mListViewImpl.initView();
        mRefreshLayout = (RefreshLayout) requireView().findViewById(refreshViewId());
    }

    @Override
    public void initData() {
        mListViewImpl.initData();
    }

    @Override
    public void initListener() {
        mListViewImpl.initListener();
    }

    public void initRefresh() {
        // Hands the layout found in initView to the inherited overload; before initView it passes
        // null.
        initRefresh(mRefreshLayout);
    }

    public void initLoadMore() {
        initLoadMore(mRefreshLayout);
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public void setListData(List<T> list) {
        mListViewImpl.setListData(list);
    }

    @Override
    public void addAll(List<T> list) {
        mListViewImpl.addAll(list);
    }

    @Override
    public void clear() {
        mListViewImpl.clear();
    }

    @Override
    public void addData(T data) {
        mListViewImpl.addData(data);
    }

    @Override
    public void addData(T data, int position) {
        mListViewImpl.addData(data, position);
    }

    @Override
    public void removeData(int position) {
        mListViewImpl.removeData(position);
    }

    @Override
    public void notifyDataSetChanged() {
        mListViewImpl.notifyDataSetChanged();
    }

    /**
     * The position goes to the adapter unchanged, so it is an adapter position that counts the
     * head row when head and foot are on.
     */
    @Override
    public void notifyItemChanged(int position) {
        ((ListDelegateImpl) mListViewImpl).notifyItemChanged(position);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        ((ListDelegateImpl) mListViewImpl).notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void updateItemViewAndData(int position, T data, H viewHolder, Object payload) {
        // Only position, data and holder reach updateViewAndData; the payload stops here.
        updateViewAndData(position, data, viewHolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * One view type for every row unless overridden. The adapter asks with adapter positions, so
     * with head and foot, position 0 is the head.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Leaves a gap of the given size in pixels below every item.
     */
    public static class SpaceItemDecoration extends ListItemDecorations.SpaceDecoration {
        public SpaceItemDecoration(int space) {
            super(space);
        }
    }
}
