/*
 * Wraps a RecyclerView adapter and appends one footer row after its items, taken from a
 * LoadMoreView's layout or from a supplied ViewHolder. Positions below the wrapped count pass
 * through unchanged and the extra last position gets view type FOOT_VIEW; the footer exists only
 * while the wrapped adapter has items and load more is enabled or no LoadMoreView was given.
 * Observers are registered on both adapters, with footerObserver adding notices for the footer
 * row. On grid and staggered layouts the footer spans the full width. Each method first offers its
 * call to PatchProxy and returns a patch's result when supported.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row; a wrapped row that also returned -5 would be built as the
     * footer in onCreateViewHolder.
     */
    public static final int FOOT_VIEW = -5;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapped adapter; it owns the items, their view types and their holders.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set by the second constructor; when set, onCreateViewHolder returns this same instance for
     * every footer request.
     */
    private RecyclerView.ViewHolder footerHolder;
    /**
     * Null in the second constructor; while null, every check treats the footer as enabled.
     */
    private LoadMoreView loadMoreView;
    private Context context;

    /**
     * Tells the list of the footer row, which appears with the first items of the wrapped adapter
     * and goes with its last ones; the items themselves are told by the wrapped adapter.
     */
    private final RecyclerView.AdapterDataObserver footerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // E.g. an empty wrapped adapter gets 5 items: its count is now 5 and this adapter's is
            // 6, so position 5 is announced as inserted.
            if (adapter.getItemCount() == itemCount && getItemCount() > itemCount) {
                notifyItemInserted(itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The removal has already reached the RecyclerView, which then still holds the footer
            // at position 0 while getItemCount returns 0; removing position 0 puts the two back in
            // step.
            if (adapter.getItemCount() == 0 && (loadMoreView == null || loadMoreView.isEnableLoadMore())) {
                notifyItemRemoved(0);
            }
        }
    };

    /**
     * The footer comes from loadMoreView.getLayout() and appears only while its isEnableLoadMore
     * returns true.
     */
    public WrapAdapter(Context context, @NonNull RecyclerView.Adapter adapter, LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * This constructor leaves loadMoreView null, so the supplied footer row is always shown after
     * the items.
     */
    public WrapAdapter(Context context, @NonNull RecyclerView.Adapter adapter, RecyclerView.ViewHolder footerHolder) {
        this.context = context;
        this.adapter = adapter;
        this.footerHolder = footerHolder;
    }

    /**
     * True for holders laid out by a StaggeredGridLayoutManager, whose LayoutParams carry the
     * full-span flag set in setFooterFullSpan.
     */
    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8408, new Class[]{RecyclerView.ViewHolder.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8402, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // With an empty wrapped adapter there is no footer, so every position is passed on;
        // otherwise the last position is the footer and the rest keep the same index.
        boolean isFooter = adapter.getItemCount() > 0 && isFooter(position);
        return isFooter ? FOOT_VIEW : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8403, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // A FOOT_VIEW type with load more disabled falls through to the wrapped adapter; otherwise
        // the LoadMoreView layout is wrapped in a new FooterViewHolder.
        if ((loadMoreView == null || loadMoreView.isEnableLoadMore()) && viewType == FOOT_VIEW) {
            if (footerHolder != null) {
                return footerHolder;
            }
            return new FooterViewHolder(loadMoreView.getLayout());
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Plain holder for the LoadMoreView layout; its private constructor keeps creation inside
     * WrapAdapter.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer is always the last position, and only while load more is enabled (or a footer
     * holder was supplied); e.g. 10 items gives a count of 11 and the footer at position 10.
     */
    public boolean isFooter(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8410, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return (loadMoreView == null || loadMoreView.isEnableLoadMore()) && position == getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8404, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound to the footer row; other positions are bound by the wrapped adapter at
        // the same index.
        if (adapter.getItemCount() > 0 && !isFooter(position)) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8405, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Zero wrapped items give 0, so an empty list shows no lone footer; with load more
        // disabled the count equals the wrapped count.
        if (adapter.getItemCount() == 0) {
            return 0;
        }
        return (loadMoreView == null || loadMoreView.isEnableLoadMore()) ? adapter.getItemCount() + 1 : adapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8406, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The footer state is read once here, so enabling load more after attachment leaves the
        // grid's span lookup unchanged.
        if (loadMoreView == null || loadMoreView.isEnableLoadMore()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // Captured before the new lookup is set; the wrapped adapter's
                // onAttachedToRecyclerView runs after this, so any lookup it sets would replace
                // the footer one.
                final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
                // the footer spans the whole row, other items keep their original span size
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getSpanSize(int position) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8413, new Class[]{Integer.TYPE}, Integer.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Integer) proxyResult.result).intValue();
                        }
                        boolean isFooter = getItemViewType(position) == FOOT_VIEW;
                        if (isFooter) {
                            // A wrapped row whose own view type equals FOOT_VIEW is not the last
                            // position, so it keeps a span of 1.
                            return isFooter(position) ? gridManager.getSpanCount() : 1;
                        }
                        // Wrapped rows have the same positions in both adapters, so the original
                        // lookup is asked with the unchanged index.
                        return (originalLookup != null) ? originalLookup.getSpanSize(position) : 1;
                    }
                });
            }
        }
        if (adapter != null) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8407, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        // Staggered layouts have no span lookup, so the footer is made full-span on its holder
        // each time it is attached.
        boolean isStaggeredItem = isStaggeredItem(holder);
        if (isStaggeredItem) {
            setFooterFullSpan(holder, holder.getLayoutPosition());
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 8411, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Observers are also registered on the wrapped adapter, so its notify calls reach the
        // RecyclerView directly with unchanged positions; this holds because the footer comes
        // after all items. footerObserver, registered first, is told after them and adds the
        // footer when it appears or goes.
        if (adapter != null && !hasObservers()) {
            adapter.registerAdapterDataObserver(footerObserver);
        }
        super.registerAdapterDataObserver(observer);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 8412, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        super.unregisterAdapterDataObserver(observer);
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            // Pairs with the hasObservers check on registration: footerObserver stays on the
            // wrapped adapter only while this adapter has an observer, and the next registration
            // adds it once again.
            if (!hasObservers()) {
                adapter.unregisterAdapterDataObserver(footerObserver);
            }
        }
    }

    private void setFooterFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8409, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on the caller having checked isStaggeredItem; rows other than the footer
        // are left as they are.
        if (isFooter(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }
}
