/*
 * Wraps another RecyclerView adapter and adds an optional header row at position 0 and an optional
 * footer row at the end. Each extra row is shown only while its LoadPreView or LoadMoreView
 * reports it enabled, and only while the wrapped adapter has items. When the header is on,
 * positions shift by one, so list row i maps to wrapped row i-1. View types, binding, grid span
 * sizes and the wrapped adapter's change notices all use that same shift. Header and footer use
 * the reserved types HEAD_VIEW and FOOT_VIEW and span the full width in both grid and staggered
 * layouts. Each method first asks PatchProxy for a result on changeQuickRedirect and, if that
 * result is supported, returns it instead of running its own body.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.cyredex.retail.refresh.listener.LoadPreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 该适配器的作用是，在您原来的Adapter中增加上拉加载更多的功能。 同时，增加了功能，可以支持列表中有多种不同样式的Item项。
 */
public class WrapAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared by all instances and passed to every PatchProxy.proxy call made by the adapter's own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the data rows, their view types and their view holders; nothing in this class
     * reassigns it after construction.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Required: getItemCount, isFooter and onAttachedToRecyclerView read it without a null check.
     */
    private LoadMoreView loadMoreView;
    /**
     * Optional; when it is null or disabled there is no header row and positions pass through
     * unshifted.
     */
    private LoadPreView loadPreView;
    private Context context;

    /** Passes the wrapped adapter's notices on to the list, shifted past the header. */
    private final RecyclerView.AdapterDataObserver shiftObserver = new ShiftingDataObserver(this) {
        @Override
        int wrappedCount() {
            return adapter.getItemCount();
        }

        // Offset for the wrapped adapter's notices: 1 while the header occupies list position 0,
        // otherwise 0.
        @Override
        int shift() {
            return isHeader(0) ? 1 : 0;
        }
    };


    /**
     * 特殊的ViewType，配合对应的占满空间的属性达到FootView/HeadView占满全屏幕
     */
    public static final int FOOT_VIEW = -5;
    /**
     * The wrapped adapter's own view types must differ from -4 and -5, or onCreateViewHolder would
     * build its rows as header or footer holders.
     */
    public static final int HEAD_VIEW = -4;


    /**
     * WrapAdapter2的有参构造方法，需要传入上下文，要包裹的adapter，用于加载的布局。
     *
     * @param context      上下文
     * @param adapter      要包裹的适配器
     * @param loadMoreView 加载更多的布局
     */
    public WrapAdapter2(Context context, @NonNull RecyclerView.Adapter adapter, LoadMoreView loadMoreView) {
        // Without a LoadPreView there is never a header, so positions reach the wrapped adapter
        // unchanged.
        this.loadMoreView = loadMoreView;
        this.context = context;
        this.adapter = adapter;
    }

    public WrapAdapter2(Context context, @NonNull RecyclerView.Adapter adapter, LoadMoreView loadMoreView, LoadPreView loadPreView) {
        this.loadMoreView = loadMoreView;
        this.loadPreView = loadPreView;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * 被包裹的adapter
     *
     * @return 返回被包裹的adapter
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * 判断是否需要加载更多的布局。
     *
     * @param position 位置
     * @return 返回判断的结果
     */
    private boolean isFooter(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8423, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return  (boolean) result.result;
        }
        // The footer is always the last row. For example, with 10 wrapped items and both rows on,
        // getItemCount is 12 and the footer sits at 11.
        return loadMoreView.isEnableLoadMore() && position == getItemCount() - 1;
    }

    private boolean isHeader(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8422, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return  (boolean) result.result;
        }
        // Position 0 is the header only while it is enabled; elsewhere isHeader(0) serves as the
        // test for whether positions must be shifted by one.
        return loadPreView != null && loadPreView.isEnableLoadPre() && position == 0;
    }

    /**
     * 返回列表中Item项总数量
     *
     * @return 返回数量
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8417, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return  (int) result.result;
        }
        // An empty wrapped list also hides the header and footer, so the list shows no rows at
        // all.
        if (adapter.getItemCount() == 0) {
            return 0;
        }
        // Example: 10 wrapped items with load-more and load-pre both on gives 12; with only
        // load-more on it gives 11.
        int itemCount = adapter.getItemCount();
        if (loadMoreView.isEnableLoadMore()) {
            itemCount++;
        }
        if (loadPreView != null && loadPreView.isEnableLoadPre()) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * 根据Item项位置得到ViewType。
     *
     * @param position 位置
     * @return 返回ViewType
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8414, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return  (int) result.result;
        }
        // The count guard mirrors getItemCount, which reports no rows while the wrapped list is
        // empty.
        boolean isFooter = adapter.getItemCount() > 0 && isFooter(position);
        boolean isHeader = isHeader(position);
        if (isFooter) {
            return FOOT_VIEW;
        }
        if (isHeader) {
            return HEAD_VIEW;
        }
        // Data rows query the wrapped adapter with the shifted position, so with the header on,
        // list position 1 is wrapped position 0.
        return adapter.getItemViewType(isHeader(0) ? position - 1 : position);
    }

    /**
     * 关联到RecyclerView时调用。 1、当RecyclerView配合GridLayoutManager使用时，需要调整底部加载更多布局的占位。
     * 2、再调用被包裹Adapter的onAttachedToRecyclerView方法。
     *
     * @param recyclerView 被关联的RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8418, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToRecyclerView(recyclerView);
        // A span lookup is installed only when a header or footer can exist.
        if (loadMoreView.isEnableLoadMore() || (loadPreView != null && loadPreView.isEnableLoadPre())) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other managers need no lookup; staggered grids get full span in
            // onViewAttachedToWindow instead.
            if (!(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The existing lookup is kept so that data rows retain their own span sizes.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                private ChangeQuickRedirect changeQuickRedirect;
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8426, new Class[]{int.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return  (int) result.result;
                    }
                    // 底部加载更多的布局占满一整行
                    if (getItemViewType(position) == FOOT_VIEW || getItemViewType(position) == HEAD_VIEW) {
                        // The footer and header rows span the full grid width; other rows go
                        // through the original lookup with the header-shifted position.
                        return gridLayoutManager.getSpanCount();
                    }
                    // Without an original lookup, each data row takes one span.
                    return originalLookup != null ? originalLookup.getSpanSize(isHeader(0) ? position - 1 : position) : 1;
                }
            });
        }
        // The wrapped adapter is told last, after the lookup is in place.
        RecyclerView.Adapter wrappedAdapter = adapter;
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * 根据不同的ViewType返回不同的ViewHolder
     *
     * @param parent   列表的父容器
     * @param viewType ViewType
     * @return 返回当前ViewType的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 8415, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return  (RecyclerView.ViewHolder) result.result;
        }
        // Any type other than the two reserved ones is built by the wrapped adapter.
        if (viewType != FOOT_VIEW && viewType != HEAD_VIEW) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        if (viewType == FOOT_VIEW) {
            return new FooterViewHolder(loadMoreView.getLayout());
        }
        // HEAD_VIEW is produced only while loadPreView is non-null and enabled, so it can be used
        // here.
        return new HeadViewHolder(loadPreView.getLayout());
    }


    /**
     * 绑定每个Item项的数据
     *
     * @param holder   列表项的ViewHolder
     * @param position 列表中列表项的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 8416, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Header and footer rows carry no wrapped data, so binding stops here for them.
        if (isFooter(position)) {
            return;
        }
        if (isHeader(position)) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            // Uses the same shift as getItemViewType, so the view type and the bound data come
            // from the same wrapped row.
            int adapterPosition = isHeader(0) ? position - 1 : position;
            adapter.onBindViewHolder(holder, adapterPosition);
        }
    }

    /**
     * 瀑布流中，使尾部加载更多的布局占满屏幕的一行。
     *
     * @param holder RecyclerView.ViewHolder
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8419, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so full width has to be set on the header's or
        // footer's layout params when it is attached.
        if (isFullSpanItem(holder)) {
            // The layout position is used to check again that this holder is the header or footer
            // before its span is widened.
            setFullSpan2(holder, holder.getLayoutPosition());
        }
    }


    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 8424, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // The wrapped adapter gets shiftObserver once, with the first observer, so its change
        // notifications reach the RecyclerView shifted past the header.
        if (adapter != null && !hasObservers()) {
            adapter.registerAdapterDataObserver(shiftObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 8425, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // Must mirror registration so the wrapped adapter does not keep shiftObserver once no
        // observer is left.
        super.unregisterAdapterDataObserver(observer);
        if (adapter != null && !hasObservers()) {
            adapter.unregisterAdapterDataObserver(shiftObserver);
        }
    }

    /**
     * 判断是否是瀑布流布局中的Item项
     *
     * @param holder RecyclerView.ViewHolder
     * @return 返回true 表示Item项的布局参数属于瀑布流布局
     */
    private boolean isFullSpanItem(RecyclerView.ViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8420, new Class[]{RecyclerView.ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return  (boolean) result.result;
        }
        // True for every holder in a staggered grid, not only the header and footer; setFullSpan2
        // narrows it down by position.
        return holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams;
    }


    /**
     * 设置瀑布流中尾部加载更多的布局，占满一行
     *
     * @param holder   HeadView或者FooterView的ViewHolder对象
     * @param position 位置
     */
    private void setFullSpan2(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 8421, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFooter(position) || isHeader(position)) {
            // The cast holds because isFullSpanItem has already checked the params type.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    /**
     * 尾部加载更多的ViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * A private constructor means only onCreateViewHolder creates these; as inner classes they
         * keep a reference to their adapter.
         */
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 头部ViewHolder
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the view returned by loadPreView.getLayout().
         */
        private HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

}
