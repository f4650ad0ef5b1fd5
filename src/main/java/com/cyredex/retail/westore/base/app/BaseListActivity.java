/*
 * Gives activities a pull-to-refresh, load-more list by forwarding list data, item updates and
 * setup steps to a list delegate built with this activity. During initView, the list view is found
 * by the id the subclass supplies and gets a load-more footer if it supports one. The delegate
 * then sets up, and only after that is the refresh layout looked up, so the refresh and load-more
 * helpers need initView to have run first. The item-level notify methods reach the adapter only
 * while the delegate is a ListDelegateImpl.
 */
package com.cyredex.retail.westore.base.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.CommonLoadMoreView;
import com.cyredex.retail.westore.base.list.Initializable;
import com.cyredex.retail.westore.base.list.ListContract;

import java.util.List;

/**
 * 基础刷新加载
 */
public abstract class BaseListActivity<T, H>
        extends BaseActivity
        implements ListContract<T, H, RecyclerView>, Initializable {
    /**
     * Created along with the activity object and given this activity twice. A subclass may replace
     * it, but with any other ListDelegate type every notify method below and setSupportHeadAndFoot
     * do nothing.
     */
    protected ListDelegate mListViewImpl = new ListDelegateImpl<>(this, this);
    /**
     * Stays null until initView finds the view with refreshViewId, so the refresh and load-more
     * helpers pass null if called earlier.
     */
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView getListView() {
        // Looks the view up by id on every call and returns null when the current layout has no
        // view with that id.
        return findViewById(recyclerViewViewId());
    }

    public abstract int refreshViewId();

    public abstract int recyclerViewViewId();

    @Override
    public void initData() {
        super.initData();
        mListViewImpl.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        mListViewImpl.initListener();
    }

    @Override
    public void initView() {
        super.initView();
        // The instanceof test also rejects null, so a layout without the list view, or one using a
        // plain RecyclerView, skips the footer.
        if (getListView() != null && getListView() instanceof LoadMoreLayout) {
            ((LoadMoreLayout) getListView()).setLoadMoreView(new CommonLoadMoreView(this));
        }
        mListViewImpl.initView();
        mRefreshLayout = findViewById(refreshViewId());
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
    public void addData(T t) {
        mListViewImpl.addData(t);
    }

    @Override
    public void addData(T t, int i) {
        mListViewImpl.addData(t, i);
    }

    @Override
    public void removeData(int position) {
        mListViewImpl.removeData(position);
    }

    @Override
    public void notifyDataSetChanged() {
        mListViewImpl.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        // Does nothing when the delegate is another ListDelegate type. The same guard and cast
        // wrap each notify method below and setSupportHeadAndFoot.
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemRangeChanged(positionStart, itemCount);
        }
    }


    @Override
    public void notifyItemChanged(int position, @Nullable Object payload) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemChanged(position, payload);
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemInserted(position);
        }
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemRemoved(position);
        }
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public void setSupportHeadAndFoot(boolean enable) {
        if (mListViewImpl instanceof ListDelegateImpl) {
            ((ListDelegateImpl) mListViewImpl).setSupportHeadAndFoot(enable);
        }
    }

    @Override
    public void updateItemViewAndData(int position, T data, H viewHolder, Object payload) {
        // The payload is dropped and only position, data and holder are passed on, so a subclass
        // that wants payload-based partial updates must override this method.
        updateViewAndData(position, data, viewHolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false tells the AdapterView that the long click was not consumed.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return -1;
    }

    public void initRefresh() {
        // Hands the refresh layout to the parent activity's own initRefresh, so this must be
        // called after initView.
        super.initRefresh(mRefreshLayout);
    }

    /**
     * The overloads below differ only in which pieces they fill in themselves: mRefreshLayout for
     * the refresh layout, and the base_srl_footer_nothing string for the text shown when there is
     * nothing more to load.
     */
    public void initLoadMore() {
        //空提示信息默认
        initLoadMore(mRefreshLayout, getString(AppResources.StringResources.base_srl_footer_nothing));
    }

    public void initRefreshAndLoadMore() {
        //空提示信息默认
        initRefreshAndLoadMore(mRefreshLayout, getString(AppResources.StringResources.base_srl_footer_nothing));
    }

    public void initLoadMore(String nothingText) {
        initLoadMore(mRefreshLayout, nothingText);
    }

    public void initRefreshAndLoadMore(String nothingText) {
        initRefreshAndLoadMore(mRefreshLayout, nothingText);
    }

    /**
     * Unlike its siblings, this passes the given LoadMoreLayout, not mRefreshLayout, as the
     * load-more target.
     */
    public void initLoadMore(LoadMoreLayout loadMoreLayout) {
        //空提示信息默认
        initLoadMore(loadMoreLayout, getString(AppResources.StringResources.base_srl_footer_nothing));
    }

    /**
     * Combines this activity's refresh layout with a separately supplied load-more layout.
     */
    public void initRefreshAndLoadMore(LoadMoreLayout loadMoreLayout) {
        //空提示信息默认
        initRefreshAndLoadMore(mRefreshLayout, loadMoreLayout, getString(AppResources.StringResources.base_srl_footer_nothing));
    }


    public void initRefreshAndLoadMore(LoadMoreLayout loadMoreLayout, String nothingText) {
        initRefreshAndLoadMore(mRefreshLayout, loadMoreLayout, nothingText);
    }

    /**
     * Overload of the contract method for callers holding their own refresh layout. It only adds
     * the default footer text.
     */
    @Override
    public void initRefreshAndLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, LoadMoreLayout loadMoreLayout) {
        //空提示信息默认
        initRefreshAndLoadMore(refreshLayout, loadMoreLayout, getString(AppResources.StringResources.base_srl_footer_nothing));
    }
}
