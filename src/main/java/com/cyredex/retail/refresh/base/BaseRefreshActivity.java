/*
 * Gives an activity pull-to-refresh and load-more behaviour by handing all the work to a lazily
 * created BaseRefreshFragment. The init methods store the RefreshLayout, then wire the fragment's
 * refresh, move, finish and load-more listeners back to overridable hooks (onRefresh, onMoving,
 * onRefreshFinish, onLoadMore) before initialising the fragment. Subclasses then drive paging
 * through finishRefresh, finishLoadMore, nextPage and setNoMoreData.
 */
package com.cyredex.retail.refresh.base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyredex.retail.refresh.R;
import com.cyredex.retail.refresh.RefreshManager;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.OnMoveListener;
import com.cyredex.retail.refresh.listener.OnRefreshFinishListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshActivity extends AppCompatActivity {

    private static final String TAG = BaseRefreshActivity.class.getSimpleName();
    /**
     * Created on first use by getBaseRefreshFragment or the initLoadMore overloads. It stays null
     * until one of them, or an init method, runs.
     */
    private BaseRefreshFragment refreshFragment;
    /**
     * Kept so that a header set before initRefresh is applied again to the fragment during
     * initRefresh.
     */
    private RefreshHeader refreshHeader;

    /**
     * Last layout passed to initRefresh or the RefreshLayout form of initLoadMore. The
     * LoadMoreLayout overloads leave it unchanged, and it is null before any of these run.
     */
    private RefreshLayout refreshLayout;

    /**
     * Creates the fragment only once, so repeated calls and the configuration setters below all
     * share one instance.
     */
    public BaseRefreshFragment getBaseRefreshFragment() {
        if (refreshFragment == null) {
            refreshFragment = new BaseRefreshFragment();
        }
        return refreshFragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshFragment != null) {
            refreshFragment.onStop();
        }
    }

    /**
     * Listeners and the stored header are given to the fragment before its own initRefresh runs,
     * so they are in place when the layout is set up.
     */
    public void initRefresh(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshFragment = getBaseRefreshFragment();
        refreshFragment.initContext(this);
        if (refreshHeader != null) {
            refreshFragment.setRefreshHeader(refreshHeader);
        }
        refreshFragment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onRefresh();
            }
        });
        refreshFragment.setOnMoveListener(new OnMoveListener() {
            @Override
            public void onMoving(boolean moveUp, float rate, int offset, int headerHeight, int maxDragHeight) {
                BaseRefreshActivity.this.onMoving(moveUp, rate, offset, headerHeight, maxDragHeight);
            }
        });
        refreshFragment.setOnRefreshFinishListener(new OnRefreshFinishListener() {
            @Override
            public void onFinishRefresh() {
                BaseRefreshActivity.this.onRefreshFinish();
            }
        });
        refreshFragment.initRefresh(refreshLayout);
    }

    public void initLoadMore(@NonNull RefreshLayout refreshLayout) {
        initLoadMore(refreshLayout, "");
    }

    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout) {
        initRefreshAndLoadMore(refreshLayout, "");
    }

    /**
     * Reuses an existing fragment, so calling this after initRefresh keeps the refresh wiring and
     * adds load-more to it.
     */
    public void initLoadMore(@NonNull RefreshLayout refreshLayout, String loadMoreTip) {
        this.refreshLayout = refreshLayout;
        if (refreshFragment == null) {
            refreshFragment = new BaseRefreshFragment();
        }
        refreshFragment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRefreshActivity.this.onLoadMore();
            }
        });
        refreshFragment.initLoadMore(refreshLayout, loadMoreTip);
    }

    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, String loadMoreTip) {
        initRefresh(refreshLayout);
        initLoadMore(refreshLayout, loadMoreTip);
    }

    /**
     * The tip comes from the srl_footer_nothing string resource rather than from the caller.
     */
    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, LoadMoreLayout loadMoreLayout) {
        initRefresh(refreshLayout);
        initLoadMore(loadMoreLayout, getString(R.string.srl_footer_nothing));
    }

    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, LoadMoreLayout loadMoreLayout, String loadMoreTip) {
        initRefresh(refreshLayout);
        initLoadMore(loadMoreLayout, loadMoreTip);
    }

    public void initLoadMore(LoadMoreLayout loadMoreLayout, String loadMoreTip) {
        if (refreshFragment == null) {
            refreshFragment = new BaseRefreshFragment();
        }
        refreshFragment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The click flag is read before either hook runs. Subclasses that override both
                // onLoadMore methods get two calls for each load.
                boolean isUserClickLoad = BaseRefreshActivity.this.refreshFragment.isUserClickLoad();
                BaseRefreshActivity.this.onLoadMore();
                BaseRefreshActivity.this.onLoadMore(isUserClickLoad);
            }
        });
        refreshFragment.initLoadMore(loadMoreLayout, loadMoreTip);
    }

    /**
     *
     * @param isLoadToEnd
     *      加载更多是否由用户点击触发
     */
    public void onLoadMore(boolean isLoadToEnd) {

    }

    /**
     * 加载更多
     */
    public void onLoadMore() {

    }

    /**
     * The refresh listener calls this method, so an override that skips super also skips the
     * fragment's own onRefresh handling.
     */
    public void onRefresh() {
        if (refreshFragment != null) {
            refreshFragment.onRefresh();
        }
    }

    public void onMoving(boolean moveUp, float rate, int offset, int headerHeight, int maxDragHeight) {

    }

    /**
     * 刷新完成
     */
    public void onRefreshFinish() {

    }

    /**
     * Returns false when no fragment exists yet, without creating one.
     */
    public boolean autoRefresh() {
        if (refreshFragment != null && refreshFragment.autoRefresh()) {
            return true;
        }
        return false;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Unlike the setters below, this and the other finish and paging methods use the field
     * directly. A fragment must already exist, or the call throws NullPointerException.
     */
    public void finishLoadMore(boolean success, boolean noMoreData) {
        refreshFragment.finishLoadMore(success, noMoreData);
    }

    public void finishRefresh(boolean success) {
        refreshFragment.finishRefresh(success);
    }

    public void finishRefreshOrLoadMore(boolean success, boolean noMoreData) {
        refreshFragment.finishRefreshOrLoadMore(success, noMoreData);
    }

    public void setNoMoreData(boolean noMoreData) {
        refreshFragment.setNoMoreData(noMoreData);
    }

    public boolean isEnableLoadMore() {
        return getBaseRefreshFragment().isEnableLoadMore();
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        getBaseRefreshFragment().setEnableLoadMore(enableLoadMore);
    }

    public boolean isEnableRefresh() {
        return getBaseRefreshFragment().isEnableRefresh();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        getBaseRefreshFragment().setEnableRefresh(enableRefresh);
    }

    public void setFooterTriggerRate(float rate) {
        getBaseRefreshFragment().setFooterTriggerRate(rate);
    }

    public void nextPage(boolean hasMore) {
        refreshFragment.nextPage(hasMore);
    }

    /**
     *
     * @return true.第一次显示内容
     */
    public boolean isShowContentViewFirstly() {
        // With no fragment yet, content counts as shown for the first time.
        if (refreshFragment == null) {
            return true;
        }
        return refreshFragment.isShowContentViewFirstly();
    }

    /**
     * Configuration setters go through getBaseRefreshFragment, so they may be called before any
     * init method.
     */
    public void setEnableOverScrollDrag(boolean enableOverScrollDrag) {
        getBaseRefreshFragment().setEnableOverScrollDrag(enableOverScrollDrag);
    }

    public void setHeaderMaxDragRate(float rate) {
        getBaseRefreshFragment().setHeaderMaxDragRate(rate);
    }
    public void setHeaderTriggerRate(float rate) {
        getBaseRefreshFragment().setHeaderTriggerRate(rate);
    }
    public void setFooterMaxDragRate(float rate) {
        getBaseRefreshFragment().setFooterMaxDragRate(rate);
    }
    public void setResistance(float rate) {
        getBaseRefreshFragment().setResistance(rate);
    }
    public void setHeaderInsetStart(float rate) {
        getBaseRefreshFragment().setHeaderInsetStart(rate);
    }
    public void setHeader(RefreshHeader refreshHeader) {
        // The header is both stored for a later initRefresh and applied to the fragment at once.
        this.refreshHeader = refreshHeader;
        getBaseRefreshFragment().setRefreshHeader(refreshHeader);
    }
    /**
     * Needs an existing fragment, like the finish methods.
     */
    public RefreshManager getRefreshManager() {
        return refreshFragment.getRefreshManager();
    }
}
