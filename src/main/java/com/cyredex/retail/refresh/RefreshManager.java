/*
 * Configures a SmartRefreshLayout RefreshLayout for pull-to-refresh and load-more, or routes
 * load-more to a separate LoadMoreLayout. Tuning values are kept in fields by plain setters and
 * are only pushed to the layout by initRefresh and initLoadMore, so those setters, along with
 * setRefreshHeader and setRefreshFooter, must run before the matching init call. Once a
 * LoadMoreLayout is given, load-more calls go to it and the RefreshLayout's own load-more is
 * switched off. autoRefresh, finishRefresh, setEnableRefresh and the height setters throw
 * NullPointerException until initRefresh or initLoadMore(Context, RefreshLayout) has stored the
 * layout. Most methods first defer to the Robust PatchProxy and skip their body when it reports
 * the call as supported.
 */
package com.cyredex.retail.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyredex.retail.refresh.listener.IHeaderRefreshExtra;
import com.cyredex.retail.refresh.listener.IRefresh;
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
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshManager implements IRefresh {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float DEFAULT_DRAG_RATE = 0.45f;//阻尼百分比
    private static final float FOOTER_INSET_START = 0.5f;
    private static final float DEFAULT_HEADER_TRIGGER_RATE = 1.0f;//刷新时机
    private static final float DEFAULT_HEADER_MAX_DRAG_RATE = 2.5f;//最大刷新样式比
    private static final float DEFAULT_FOOTER_MAX_DRAG_RATE = 2.5f;
    private static final float DEFAULT_FOOTER_TRIGGER_RATE = 1.0f;
    private static final float DEFAULT_AUTO_REFRESH_DRAG_RATE = 1.5f;//自动刷新 拖拽的比例
    /**
     * autoRefresh passes these as the start delay and the animation duration in milliseconds,
     * together with autoRefreshDragRate.
     */
    private static final int AUTO_REFRESH_DELAY = 100;//自动刷新延迟
    private static final int AUTO_REFRESH_DURATION = 250;//自动刷新时间
    /**
     * Delay in milliseconds handed to the layout's finishRefresh and finishLoadMore.
     */
    private static final int FINISH_DELAY = 500;
    /**
     * Static and not final; each new instance copies its current value into reboundDuration.
     */
    private static int defaultReboundDuration = 400;

    private float dragRate = DEFAULT_DRAG_RATE;
    private float headerInsetStart = 0;
    private float footerInsetStart = FOOTER_INSET_START;
    /**
     * getHeaderTriggerRate, which initRefresh calls, replaces this with the header's rate or the
     * default, so a value from setHeaderTriggerRate alone does not reach the layout.
     */
    private float headerTriggerRate = DEFAULT_HEADER_TRIGGER_RATE;
    private float headerMaxDragRate = DEFAULT_HEADER_MAX_DRAG_RATE;
    private float footerMaxDragRate = DEFAULT_FOOTER_MAX_DRAG_RATE;
    private float footerTriggerRate = DEFAULT_FOOTER_TRIGGER_RATE;
    private float autoRefreshDragRate = DEFAULT_AUTO_REFRESH_DRAG_RATE;
    private int reboundDuration = defaultReboundDuration;
    /**
     * Pushed only by initRefresh; initLoadMore(Context, RefreshLayout) sets it to true, while
     * setEnableLoadMore leaves it unchanged.
     */
    private Boolean enableLoadMore = false;//加载 默认为false
    private boolean enableOverScrollDrag = true;//越界拖动 默认为true

    //for SmartRefreshLayout used
    private RefreshLayout refreshLayout;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;

    /**
     * When set, load-more is handled here instead of by refreshLayout.
     */
    private LoadMoreLayout loadMoreLayout;


    public RefreshManager() {

    }

    /**
     * Creates a RainbowHeader only when neither this manager nor the layout has a header, pushes
     * the stored tuning values, and attaches the header only if the layout still has none, so a
     * header already on the layout is never replaced.
     */
    @Override
    public void initRefresh(Context context, @NonNull RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{context, refreshLayout}, this, changeQuickRedirect, false, 8077, new Class[]{Context.class, RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshLayout = refreshLayout;
        if (null == refreshHeader && this.refreshLayout.getRefreshHeader() == null) {
            refreshHeader = new RainbowHeader(context);
        }
        this.refreshLayout.setHeaderTriggerRate(getHeaderTriggerRate());//用于触发刷新的距离
        this.refreshLayout.setDragRate(dragRate);
        this.refreshLayout.setHeaderInsetStart(headerInsetStart);
        this.refreshLayout.setHeaderMaxDragRate(headerMaxDragRate);//来控制最大的拖拽比例
        this.refreshLayout.setEnableLoadMore(enableLoadMore);
        this.refreshLayout.setEnableOverScrollDrag(enableOverScrollDrag);
        this.refreshLayout.setReboundDuration(reboundDuration);

        // Keeps the content from taking touches while a refresh runs.
        this.refreshLayout.setDisableContentWhenRefresh(true);

        if (null != refreshHeader && this.refreshLayout.getRefreshHeader() == null)
            this.refreshLayout.setRefreshHeader(refreshHeader);

    }

    /**
     * Turns load-more on directly on the layout and pushes the footer rates. It supplies a
     * Translate-style ClassicsFooter that uses the loading icon for both arrow and progress image,
     * but only when neither this manager nor the layout has a footer.
     */
    @Override
    public void initLoadMore(Context context, @NonNull RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{context, refreshLayout}, this, changeQuickRedirect, false, 8078, new Class[]{Context.class, RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshLayout = refreshLayout;
        this.enableLoadMore = true;
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setFooterMaxDragRate(footerMaxDragRate);
        this.refreshLayout.setFooterTriggerRate(footerTriggerRate);
        //内容不满一页时开启上拉加载功能
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //开启自动加载功能
        this.refreshLayout.setEnableAutoLoadMore(true);
        if (null == refreshFooter && this.refreshLayout.getRefreshFooter() == null) {
            refreshFooter = new ClassicsFooter(context);
            ((ClassicsFooter) refreshFooter).setSpinnerStyle(SpinnerStyle.Translate);
            ((ClassicsFooter) refreshFooter).setProgressResource(R.drawable.icon_loading_bottom);
            ((ClassicsFooter) refreshFooter).setArrowResource(R.drawable.icon_loading_bottom);
        }

        if (null != refreshFooter && this.refreshLayout.getRefreshFooter() == null)
            this.refreshLayout.setRefreshFooter(refreshFooter);
    }

    /**
     * Hands load-more to the given layout. setEnableLoadMore(true) enables it there and turns off
     * the RefreshLayout's load-more if one is stored; setNoMoreData(true) then starts it in the
     * no-more-data state until the caller clears that.
     */
    @Override
    public void initLoadMore(Context context, @NonNull LoadMoreLayout loadMoreLayout) {
        if (PatchProxy.proxy(new Object[]{context, loadMoreLayout}, this, changeQuickRedirect, false, 8079, new Class[]{Context.class, LoadMoreLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadMoreLayout = loadMoreLayout;
        setEnableLoadMore(true);
        setNoMoreData(true);
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8090, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a LoadMoreLayout present, the RefreshLayout's load-more is forced off whatever the
        // argument, so only one of the two handles loading.
        if (null != loadMoreLayout) {
            loadMoreLayout.setEnableLoadMore(enableLoadMore);
            if (null != refreshLayout)
                refreshLayout.setEnableLoadMore(false);
        } else {
            if (null != refreshLayout)
                refreshLayout.setEnableLoadMore(enableLoadMore);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8091, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != loadMoreLayout) {
            loadMoreLayout.setNoMoreData(noMoreData);
        } else {
            // Forwarded only while load-more is enabled on the layout; otherwise the call is
            // dropped.
            if (null != refreshLayout && refreshLayout.isEnableLoadMore())
                refreshLayout.setNoMoreData(noMoreData);
        }
    }

    public void setNoMoreDataText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8092, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != loadMoreLayout) {
            loadMoreLayout.setNoMoreDataText(text);
        } else {
            // A ClassicsFooter keeps its own text, so without a LoadMoreLayout this method changes
            // nothing.
            if (null != refreshFooter) {
                if (refreshFooter instanceof ClassicsFooter) {
                    // Footer 的文字不做修改
                }
            }
        }
    }

    /**
     * This setter and those down to setFooterMaxDragRate only store the value. The footer rates
     * take effect at the next initLoadMore(Context, RefreshLayout) and the others at the next
     * initRefresh.
     */
    @Override
    public void setEnableOverScrollDrag(boolean enableOverScrollDrag) {
        this.enableOverScrollDrag = enableOverScrollDrag;
    }

    @Override
    public void setHeaderInsetStart(float headerInsetStart) {
        this.headerInsetStart = headerInsetStart;
    }

    @Override
    public void setResistance(float resistance) {
        this.dragRate = resistance;
    }

    @Override
    public void setHeaderTriggerRate(float headerTriggerRate) {
        this.headerTriggerRate = headerTriggerRate;
    }

    @Override
    public void setFooterTriggerRate(float footerTriggerRate) {
        this.footerTriggerRate = footerTriggerRate;
    }

    @Override
    public void setHeaderMaxDragRate(float headerMaxDragRate) {
        this.headerMaxDragRate = headerMaxDragRate;
    }

    @Override
    public void setFooterMaxDragRate(float footerMaxDragRate) {
        this.footerMaxDragRate = footerMaxDragRate;
    }

    /**
     * A null listener is ignored; a non-null one needs refreshLayout stored by an init call first,
     * or this throws NullPointerException.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8080, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != listener)
            refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * A null listener is ignored. Without a LoadMoreLayout, the listener is attached only if
     * load-more is already enabled on the layout, so this must follow initLoadMore.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        if (PatchProxy.proxy(new Object[]{onLoadMoreListener}, this, changeQuickRedirect, false, 8081, new Class[]{OnLoadMoreListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != loadMoreLayout && null != onLoadMoreListener) {
            loadMoreLayout.setOnLoadMoreListener(onLoadMoreListener);
        } else {
            if (null != refreshLayout && refreshLayout.isEnableLoadMore() && null != onLoadMoreListener)
                refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        }
    }

    @Override
    public boolean isEnableRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8082, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != refreshLayout)
            return refreshLayout.isEnableRefresh();
        return false;
    }

    /**
     * The LoadMoreLayout's answer wins when one is set; returns false before any init call.
     */
    @Override
    public boolean isEnableLoadMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != loadMoreLayout)
            return loadMoreLayout.isEnableLoadMore();

        if (null != refreshLayout)
            return refreshLayout.isEnableLoadMore();
        return false;
    }

    /**
     * Stored only; initRefresh attaches it, and only when the layout has no header yet. The header
     * also supplies the trigger rate and receives the move and finish listeners.
     */
    @Override
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    /**
     * Stored only; initLoadMore(Context, RefreshLayout) attaches it when the layout has no footer
     * yet.
     */
    @Override
    public void setRefreshFooter(RefreshFooter refreshFooter) {
        this.refreshFooter = refreshFooter;
    }

    /**
     * Starts a refresh after 100 ms, animated over 250 ms, with autoRefreshDragRate (1.5 by
     * default) as the drag ratio; throws if no layout is stored.
     */
    @Override
    public boolean autoRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != refreshLayout) {
            return refreshLayout.autoRefresh(AUTO_REFRESH_DELAY, AUTO_REFRESH_DURATION, autoRefreshDragRate);
        } else {
            throw new NullPointerException("RefreshLayout is null");
        }
    }

    /**
     * Without a LoadMoreLayout, the finish is sent only if load-more is enabled and the layout is
     * in RefreshState.Loading; a call in any other state is dropped. The layout applies it after
     * FINISH_DELAY, 500 ms.
     */
    @Override
    public void finishLoadMore(boolean success, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8088, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != loadMoreLayout) {
            loadMoreLayout.finishLoadMore(success, noMoreData);
        } else {
            if (null != refreshLayout
                    && refreshLayout.isEnableLoadMore()
                    && refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(FINISH_DELAY, success, noMoreData);
            }

        }
    }

    /**
     * Ends the refresh 500 ms later with the given result; throws if no init call has stored the
     * layout.
     */
    @Override
    public void finishRefresh(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8087, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshLayout) {
            refreshLayout.finishRefresh(FINISH_DELAY, success);
        } else {
            throw new NullPointerException("RefreshLayout is null");
        }
    }

    @Override
    public void setHeaderHeight(float height) {
        if (PatchProxy.proxy(new Object[]{new Float(height)}, this, changeQuickRedirect, false, 8084, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshLayout)
            refreshLayout.setHeaderHeight(height);
        else
            throw new NullPointerException("RefreshLayout is null");
    }

    @Override
    public void setFooterHeight(float height) {
        if (PatchProxy.proxy(new Object[]{new Float(height)}, this, changeQuickRedirect, false, 8085, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshLayout)
            refreshLayout.setFooterHeight(height);
        else
            throw new NullPointerException("RefreshLayout is null");
    }

    /**
     * After refresh is toggled, the no-more-data flag is cleared whenever the RefreshLayout has
     * load-more enabled; setNoMoreData then routes that clear to the LoadMoreLayout if one is set.
     */
    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8089, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshLayout) {
            refreshLayout.setEnableRefresh(enableRefresh);
            if (refreshLayout.isEnableLoadMore())
                setNoMoreData(false);
        } else {
            throw new NullPointerException("RefreshLayout is null");
        }
    }

    /**
     * Side effect: writes the result back into headerTriggerRate. A header implementing
     * IHeaderRefreshExtra supplies the rate; any other header, or none, gives 1.0.
     */
    @Override
    public float getHeaderTriggerRate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (null != refreshHeader && refreshHeader instanceof IHeaderRefreshExtra) {
            headerTriggerRate = ((IHeaderRefreshExtra) refreshHeader).getHeaderTriggerRate();
        } else {
            headerTriggerRate = DEFAULT_HEADER_TRIGGER_RATE;
        }
        return headerTriggerRate;
    }

    /**
     * Reaches only a header implementing IHeaderRefreshExtra; with any other header, or none yet,
     * the listener is dropped without notice. The header must therefore be set, or created by
     * initRefresh, before this call.
     */
    @Override
    public void setOnMoveListener(OnMoveListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8093, new Class[]{OnMoveListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshHeader && refreshHeader instanceof IHeaderRefreshExtra) {
            ((IHeaderRefreshExtra) refreshHeader).setOnMoveListener(listener);
        }
    }

    /**
     * Same rule as setOnMoveListener: the listener is dropped unless the current header implements
     * IHeaderRefreshExtra.
     */
    @Override
    public void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8094, new Class[]{OnRefreshFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != refreshHeader && refreshHeader instanceof IHeaderRefreshExtra) {
            ((IHeaderRefreshExtra) refreshHeader).setOnRefreshFinishListener(listener);
        }
    }


}
