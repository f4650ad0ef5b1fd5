/*
 * Gives a Fragment pull-to-refresh and load-more behaviour by wiring a RefreshLayout, or a custom
 * LoadMoreLayout, into a lazily created RefreshManager. Each init method registers wrapper
 * listeners on the manager. When an event arrives, a wrapper forwards it to an externally set
 * listener if there is one, and otherwise to this fragment's overridable hook methods. Subclasses
 * then report each page through finishRefreshOrLoadMore or nextPage, which close the running
 * refresh or load and set the no-more-data state. The flag showContentViewFirstly is shared
 * between the init paths, the refresh wrapper and finishRefreshOrLoadMore.
 */
package com.cyredex.retail.refresh.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyredex.retail.refresh.R;
import com.cyredex.retail.refresh.RefreshManager;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.listener.OnMoveListener;
import com.cyredex.retail.refresh.listener.OnRefreshFinishListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Subclasses receive events by overriding onRefresh, onLoadMore, onLoadMore(boolean), onMoving and
 * onRefreshFinish. Every one of these is empty except onRefresh.
 */
public class BaseRefreshFragment extends Fragment {
    /**
     * Static redirect handle passed to each PatchProxy.proxy guard in this class, together with
     * the method's arguments, an id number and the parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = BaseRefreshFragment.class.getSimpleName();
    /**
     * Set in onAttach, onCreate and initContext, and cleared in onDetach. It is passed to
     * RefreshManager.initRefresh and initLoadMore, so those init calls receive null if made after
     * detach without initContext.
     */
    protected Context mContext;
    /**
     * Stays null until initRefresh or initLoadMore(RefreshLayout, String) runs. onStop and
     * finishRefreshOrLoadMore read its state and skip the refreshing branch while it is null.
     */
    private RefreshLayout refreshLayout;
    /**
     * Created on demand by onCreate, the init methods and getRefreshManager. finishRefresh,
     * autoRefresh, setNoMoreData and the setEnable methods throw NullPointerException while it is
     * null.
     */
    private RefreshManager refreshManager;
    /**
     * Set to true by onCreate, by every init path and by each pull refresh.
     * finishRefreshOrLoadMore then applies its noMoreData argument once and sets the flag back to
     * false.
     */
    private boolean showContentViewFirstly = true;
    private RefreshHeader refreshHeader;
    //刷新（下拉）
    private OnRefreshListener onRefreshListener;
    //加载（上拉）更多
    private OnLoadMoreListener onLoadMoreListener;
    //回弹监听
    private OnMoveListener onMoveListener;
    //刷新结束监听
    private OnRefreshFinishListener onRefreshFinishListener;
    //是否为手动触发的加载更多
    public boolean isUserClickLoad = false;

    /**
     * Keeps the attaching context so that init calls made before onCreate already have a context.
     */
    @Override
    public void onAttach(Context context) {
        // When the patch proxy reports the call as supported, the method returns at once and its
        // body is skipped. Every guarded method below follows the same pattern, returning the
        // proxy's result when it has a return value.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8276, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        // Drops the context on detach. Init calls made after this pass null to RefreshManager
        // unless initContext supplies another context.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8278, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The null check keeps any manager already created by getRefreshManager, or by an init or
        // setter call made before onCreate.
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        mContext = getActivity();
        showContentViewFirstly = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Closes an operation still running when the fragment stops, so the indicator does not
        // stay open. A pending load is finished with noMoreData false, which leaves paging
        // possible.
        if (refreshLayout != null) {
            RefreshState state = this.refreshLayout.getState();
            if (state == RefreshState.Refreshing) {
                finishRefresh(true);
            } else if (state == RefreshState.Loading) {
                finishLoadMore(true, false);
            }
        }
    }

    /**
     * 初始化下拉刷新
     */
    public void initRefresh(@NonNull RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8280, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored so that onStop and finishRefreshOrLoadMore can read whether a refresh is
        // currently running.
        this.refreshLayout = refreshLayout;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initRefresh(mContext, refreshLayout);
        //刷新事件
        refreshManager.setOnRefreshListener(new OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8309, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks a new first page, so the next finishRefreshOrLoadMore call applies its
                // noMoreData value again.
                showContentViewFirstly = true;
                // An external listener replaces the fragment's onRefresh, so the default reset of
                // the no-more-data state is skipped in that case.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(refreshLayout);
                    return;
                }
                BaseRefreshFragment.this.onRefresh();
            }
        });
        refreshManager.setOnMoveListener(new OnMoveListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
                if (PatchProxy.proxy(new Object[]{new Byte(isDragging ? (byte) 1 : (byte) 0), Float.valueOf(percent), Integer.valueOf(offset), Integer.valueOf(height), Integer.valueOf(maxDragHeight)}, this, changeQuickRedirect, false, 8310, new Class[]{Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Drag progress goes either to the external OnMoveListener or to the onMoving
                // hook, never to both.
                if (onMoveListener != null) {
                    onMoveListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
                } else {
                    BaseRefreshFragment.this.onMoving(isDragging, percent, offset, height, maxDragHeight);
                }
            }
        });
        refreshManager.setOnRefreshFinishListener(new OnRefreshFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinishRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8311, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Completion goes to the external listener when one is set; otherwise the
                // onRefreshFinish hook runs.
                if (onRefreshFinishListener != null) {
                    onRefreshFinishListener.onFinishRefresh();
                } else {
                    onRefreshFinish();
                }
            }
        });
    }

    /**
     * 刷新完成
     */
    public void onRefreshFinish() {
    }

    /**
     * Empty hook that receives the values passed to the move wrapper in initRefresh. It is called
     * only when no OnMoveListener has been set.
     */
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /**
     * 初始化上拉加载更多
     */
    public void initLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8281, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing an empty text makes the two-argument overload skip setNoMoreDataText, so the
        // manager keeps its own text.
        initLoadMore(refreshLayout, "");
    }

    /**
     * 初始化上拉加载更多
     */
    public void initLoadMore(@NonNull RefreshLayout refreshLayout, String noDataText) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, noDataText}, this, changeQuickRedirect, false, 8282, new Class[]{RefreshLayout.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showContentViewFirstly = true;
        this.refreshLayout = refreshLayout;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        // The manager is initialised before the text and the listener are set on it.
        refreshManager.initLoadMore(mContext, refreshLayout);
        if (!TextUtils.isEmpty(noDataText)) {
            refreshManager.setNoMoreDataText(noDataText);
        }
        refreshManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8312, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As with refresh, an external listener replaces the onLoadMore hook. This path
                // never updates isUserClickLoad.
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(refreshLayout);
                } else {
                    BaseRefreshFragment.this.onLoadMore();
                }
            }
        });
    }

    /**
     * 刷新 & 加载更多
     */
    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8284, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty text means the load-more footer keeps the manager's existing no-more-data
        // text.
        initRefreshAndLoadMore(refreshLayout, "");
    }

    /**
     * 刷新 & 加载更多
     */
    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, String noDatatext) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, noDatatext}, this, changeQuickRedirect, false, 8285, new Class[]{RefreshLayout.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refresh is set up first, then load more; both calls store the same layout in
        // refreshLayout.
        initRefresh(refreshLayout);
        initLoadMore(refreshLayout, noDatatext);
    }

    /**
     * 刷新 & 使用自定义布局加载更多
     */
    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, LoadMoreLayout loadMoreLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, loadMoreLayout}, this, changeQuickRedirect, false, 8286, new Class[]{RefreshLayout.class, LoadMoreLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default text comes from this fragment's resources, so the fragment must be attached
        // here or getString throws IllegalStateException.
        initRefreshAndLoadMore(refreshLayout, loadMoreLayout, getString(R.string.srl_footer_nothing));
    }

    /**
     * 刷新 & 使用自定义布局加载更多
     */
    public void initRefreshAndLoadMore(@NonNull RefreshLayout refreshLayout, LoadMoreLayout loadMoreLayout, String noDataText) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, loadMoreLayout, noDataText}, this, changeQuickRedirect, false, 8287, new Class[]{RefreshLayout.class, LoadMoreLayout.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        initRefresh(refreshLayout);
        // This calls the LoadMoreLayout overload, which leaves refreshLayout unchanged, so here
        // only initRefresh assigns it.
        initLoadMore(loadMoreLayout, noDataText);
    }

    /**
     * 使用自定义布局初始化加载更多
     */
    public void initLoadMore(@NonNull LoadMoreLayout loadMoreLayout, String noDataText) {
        if (PatchProxy.proxy(new Object[]{loadMoreLayout, noDataText}, this, changeQuickRedirect, false, 8283, new Class[]{LoadMoreLayout.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the RefreshLayout variant, this one does not assign refreshLayout.
        showContentViewFirstly = true;
        if (refreshManager == null) {
            refreshManager = new RefreshManager();
        }
        refreshManager.initLoadMore(mContext, loadMoreLayout);
        if (!TextUtils.isEmpty(noDataText)) {
            refreshManager.setNoMoreDataText(noDataText);
        }
        refreshManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 8313, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(refreshLayout);
                } else {
                    // The click flag is copied into the public field before the hooks run. The
                    // no-argument onLoadMore is called first, then onLoadMore(boolean) with the
                    // same flag.
                    isUserClickLoad = loadMoreLayout.isUserClickLoad();
                    BaseRefreshFragment.this.onLoadMore();
                    BaseRefreshFragment.this.onLoadMore(isUserClickLoad);
                }
            }
        });
        //默认无数据
        setNoMoreData(true);
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
    }

    /**
     * 加载更多，参数表示是否为手动点击触发
     */
    public void onLoadMore(boolean isUserClickLoad) {

    }

    /**
     * 初始化上下文
     */
    public void initContext(Context context) {
        // Supplies a context when the fragment is not attached yet. Any later onAttach or onCreate
        // overwrites it.
        this.mContext = context;
    }

    /**
     * 是否允许加载更多
     */
    public boolean isEnableLoadMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Unlike the methods that check first, this reads refreshManager directly and throws
        // NullPointerException if no manager has been created.
        return refreshManager.isEnableLoadMore();
    }

    /**
     * 是否允许刷新
     */
    public boolean isEnableRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8294, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return refreshManager.isEnableRefresh();
    }

    /**
     * 手动控制加载更多的结束
     *
     * @param noMoreData 是否有更多的数据了
     */
    public void finishLoadMore(boolean delayed, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(delayed ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8290, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reaches the manager without a null check, so it must run after an init method or
        // getRefreshManager.
        refreshManager.finishLoadMore(delayed, noMoreData);
    }

    /**
     * 手动控制下拉刷新的结束
     */
    public void finishRefresh(boolean delayed) {
        if (PatchProxy.proxy(new Object[]{new Byte(delayed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fails fast with a message naming the required init call instead of returning silently.
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.finishRefresh(delayed);
    }

    /**
     * 自动刷新
     */
    public boolean autoRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8288, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        return refreshManager.autoRefresh();
    }

    /**
     * Closes whichever operation is running and records whether another page exists. Example:
     * after a pull refresh with noMoreData true, the flag applies true and is cleared, the state
     * is Refreshing, so finishRefresh runs and true is applied again. A later load with false
     * finds the state Loading and calls finishLoadMore(delayed, false).
     */
    public void finishRefreshOrLoadMore(boolean delayed, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(delayed ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8291, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please init first");
        }
        // Only the first call after a reset applies noMoreData here. Later calls rely on the
        // branches below.
        if (showContentViewFirstly) {
            setNoMoreData(noMoreData);
            showContentViewFirstly = false;
        }
        // With no stored refreshLayout, as after a LoadMoreLayout-only init, every call takes the
        // load-more branch.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            finishRefresh(delayed);
            // Applied again after finishRefresh, because finishRefresh takes no noMoreData
            // argument.
            setNoMoreData(noMoreData);
        } else {
            finishLoadMore(delayed, noMoreData);
        }
    }

    public boolean isUserClickLoad() {
        return isUserClickLoad;
    }

    /**
     * 设置是否还有下一页
     *
     * @param hasMore 是否还有更多
     */
    public void nextPage(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8297, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // hasMore is inverted: true turns paging on with setNoMoreData(false), and false turns it
        // off.
        if (hasMore) {
            setNoMoreData(false);
        } else {
            setNoMoreData(true);
        }
    }

    /**
     * True means the next finishRefreshOrLoadMore call will apply its noMoreData value as a first
     * page.
     */
    public boolean isShowContentViewFirstly() {
        return showContentViewFirstly;
    }

    public void setNoMoreData(boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8296, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setNoMoreData(noMoreData);
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setEnableRefresh(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshManager == null) {
            throw new NullPointerException("RefreshManager is null; please initRefresh first");
        }
        refreshManager.setEnableLoadMore(enable);
    }

    /**
     * Creates the manager on demand, so the header, footer and rate setters below work before any
     * init and never throw for a missing manager.
     */
    public RefreshManager getRefreshManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8299, new Class[0], RefreshManager.class);
        if (result.isSupported) {
            return (RefreshManager) result.result;
        }
        if (this.refreshManager == null) {
            this.refreshManager = new RefreshManager();
        }
        return this.refreshManager;
    }

    /**
     * Default refresh hook, called only when no OnRefreshListener is set. When load more is
     * enabled it clears the no-more-data state, so paging restarts from a new first page.
     * Overrides that skip super lose this reset.
     */
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RefreshManager refreshManager = this.refreshManager;
        if (refreshManager != null && refreshManager.isEnableLoadMore()) {
            this.refreshManager.setNoMoreData(false);
        }
    }

    /**
     * The header is kept in this fragment and also handed to the manager through
     * getRefreshManager, which creates the manager if needed.
     */
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (PatchProxy.proxy(new Object[]{refreshHeader}, this, changeQuickRedirect, false, 8300, new Class[]{RefreshHeader.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshHeader = refreshHeader;
        getRefreshManager().setRefreshHeader(refreshHeader);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (PatchProxy.proxy(new Object[]{refreshFooter}, this, changeQuickRedirect, false, 8301, new Class[]{RefreshFooter.class}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setRefreshFooter(refreshFooter);
    }

    public void setEnableOverScrollDrag(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setEnableOverScrollDrag(enable);
    }

    public void setHeaderMaxDragRate(float rate) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, false, 8304, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setHeaderMaxDragRate(rate);
    }

    public void setHeaderTriggerRate(float rate) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, false, 8303, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setHeaderTriggerRate(rate);
    }

    public void setFooterMaxDragRate(float rate) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, false, 8305, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setFooterMaxDragRate(rate);
    }

    public void setFooterTriggerRate(float rate) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(rate)}, this, changeQuickRedirect, false, 8306, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setFooterTriggerRate(rate);
    }

    public void setResistance(float race) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(race)}, this, changeQuickRedirect, false, 8307, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setResistance(race);
    }

    public void setHeaderInsetStart(float insetStart) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(insetStart)}, this, changeQuickRedirect, false, 8308, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getRefreshManager().setHeaderInsetStart(insetStart);
    }

    /**
     * The wrappers read these listener fields each time an event arrives, so they can be set
     * before or after init and take effect for the next event.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
        this.onRefreshFinishListener = onRefreshFinishListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }
}
