/*
 * Wraps another RecyclerView adapter and shows its rows in the order headers, wrapped items,
 * footers and, when the wrapped adapter has items and load more is on, one load-more row last.
 * Each position-based call first sorts the position with isLoadMorePosition, isHeader and
 * isFooter, then either serves the extra view itself or forwards to the wrapped adapter with the
 * position shifted back by the header count. Header and footer view types are negative numbers
 * derived from their position and recorded in headerTypes and footerTypes, so onCreateViewHolder
 * can map a type back to its view. Grid layouts give headers, footers and the load-more row the
 * full width, and staggered layouts do so for the load-more row. Most methods first call
 * PatchProxy and return its result instead of running their body when it reports the call as
 * supported.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyredex.retail.refresh.listener.IFooter;
import com.cyredex.retail.refresh.listener.IHeader;
import com.cyredex.retail.refresh.listener.LoadMoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WrapExtraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IHeader, IFooter {

    /**
     * Type of the single load-more row, kept well below the header and footer type ranges.
     */
    public static final int LOAD_MORE_VIEW = -1000;
    /**
     * A header's type is this plus its position, so header 0 is -100 and header 3 is -97;
     * getHeaderIndex adds the 100 back.
     */
    public static final int TYPE_HEADER_VIEW_MIN = -100;
    /**
     * A footer's type is this plus its index among the footers, so footer 0 is -50; getFooterIndex
     * takes the -50 off again.
     */
    public static final int TYPE_FOOTER_VIEW_MIN = -50;
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoadMoreView loadMoreView;//加载更多view

    private Context context;

    private RecyclerView.Adapter wrappedAdapter;//原始的adapter

    /**
     * When set, this one instance is returned for the load-more type instead of a holder built
     * from loadMoreView.
     */
    private RecyclerView.ViewHolder loadMoreHolder;//初始化的加载更多Holder

    private List<View> headers = new ArrayList<>();// 头部view集合
    private List<View> footers = new ArrayList<>();//尾部view集合

    /**
     * Each type handed out by allocateHeaderType is appended here, and onCreateViewHolder tests
     * membership to tell header types from the rest; footerTypes does the same for footers.
     */
    private ArrayList<Integer> headerTypes = new ArrayList<Integer>(40);// 头布局Type集合
    private ArrayList<Integer> footerTypes = new ArrayList<Integer>(40);// 尾布局Type集合

    /** Passes the wrapped adapter's notices on to the list, shifted past the headers. */
    private final RecyclerView.AdapterDataObserver shiftObserver = new ShiftingDataObserver(this) {
        @Override
        int wrappedCount() {
            // Read on each call, so it reflects the wrapped adapter's current size.
            return wrappedAdapter.getItemCount();
        }

        @Override
        int shift() {
            // Read when a notice arrives, so headers added after registration are counted.
            return headers.size();
        }
    };

    /**
     * loadMoreView may be null; every check here treats null as load more enabled.
     */
    public WrapExtraAdapter(Context context, @NonNull RecyclerView.Adapter wrappedAdapter, LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * This constructor does not set loadMoreView, so the load-more row is always on. The supplied
     * holder is returned for every load-more row.
     */
    public WrapExtraAdapter(Context context, @NonNull RecyclerView.Adapter wrappedAdapter,  RecyclerView.ViewHolder loadMoreHolder) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
        this.loadMoreHolder=loadMoreHolder;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8439, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With no wrapped items there is no load-more row, only headers and footers.
        if (wrappedAdapter.getItemCount() == 0) {
            return footers.size() + headers.size();
        } else {
            // Example: 2 headers, 5 items and 1 footer give 8, or 9 with load more on; positions
            // 0-1 are headers, 2-6 items, 7 the footer and 8 the load-more row.
            int count = (footers.size() + headers.size()) + wrappedAdapter.getItemCount();
            return (loadMoreView == null || loadMoreView.isEnableLoadMore()) ? count + 1 : count;//+1 加载更多的Holder
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(position)}, this, changeQuickRedirect, false, 8436, new Class[] {Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The empty check comes first because isLoadMorePosition only looks at the last position,
        // which with no wrapped items is a header or footer.
        boolean isLoadMorePosition = wrappedAdapter.getItemCount() > 0 && isLoadMorePosition(position);
        if (isLoadMorePosition) {
            return LOAD_MORE_VIEW;
        } else if (isHeader(position)) {
            // Example: the header at position 1 gets type -99.
            return allocateHeaderType(position);
        } else if (isFooter(position)) {
            // Example: with 2 headers and 5 items, the footer at position 7 gets 7 - 50 - 5 - 2 =
            // -50.
            return allocateFooterType(position);
        } else {
            // Wrapped items are asked by their own position, counted after the headers.
            return wrappedAdapter.getItemViewType(position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 8438, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //Draw data, not loadMoreView, footers or headers
        if (wrappedAdapter.getItemCount() > 0 && !isLoadMorePosition(position) && !isFooter(position) && !isHeader(position)) {
            // Header, footer and load-more holders are left unbound, as their views are supplied
            // ready-made.
            wrappedAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 8437, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Header types are tested before footer types; both kinds of view are wrapped in
        // FooterViewHolder, which only holds the given view.
        if (headerTypes.contains(viewType)) {
            return new FooterViewHolder(headers.get(getHeaderIndex(viewType)));
        } else if (footerTypes.contains(viewType)) {
            return new FooterViewHolder(footers.get(getFooterIndex(viewType)));
        } else if ((loadMoreView == null || loadMoreView.isEnableLoadMore()) && viewType == LOAD_MORE_VIEW) {
            if(loadMoreHolder!=null) return loadMoreHolder;
            return new FooterViewHolder(loadMoreView.getLayout());//默认的加载更多Holder
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8440, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for a GridLayoutManager, whether or not load more is on, since
        // headers and footers need them too. Staggered grids are handled per holder in
        // onViewAttachedToWindow.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The manager's previous lookup is kept and asked about wrapped items by their
            // position without headers.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            //load more, footers and headers span the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * 若itemview的类型是LOAD_MORE_VIEW，并且layoutManager是GirdLayoutManager的情况，就将其占位设为列数，也就是独占一行。
                 * @param position
                 * @return
                 */
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 8455, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // The load-more type gets the full width only at the load-more position; any
                    // other row reporting that type takes one span.
                    if(getItemViewType(position)==LOAD_MORE_VIEW)return isLoadMorePosition(position)?gridLayoutManager.getSpanCount():1;
                    if (isFooter(position)) return gridLayoutManager.getSpanCount();
                    else if (isHeader(position)) return gridLayoutManager.getSpanCount();
                    else if (spanSizeLookup != null) return spanSizeLookup.getSpanSize(position - headers.size());
                    return 1;
                }
            });
        }
        // The wrapped adapter is told of the attach as well, after this adapter has set up the
        // span lookup.
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[] {holder }, this, changeQuickRedirect, false, 8441, new Class[] {RecyclerView.ViewHolder.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        // Staggered rows are recognised by their layout params, since span sizes there are set per
        // view rather than by a lookup.
        if (isStaggeredHolder(holder))//StaggeredLayoutManager
        {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
    }




    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[] {observer }, this, changeQuickRedirect, false, 8445, new Class[] { RecyclerView.AdapterDataObserver.class }, Void.TYPE).isSupported) {
            return;
        }
        // The wrapped adapter gets shiftObserver once, with the first observer. Its notify calls
        // then reach the RecyclerView shifted by the header count.
        if (wrappedAdapter != null && !hasObservers()) {
            wrappedAdapter.registerAdapterDataObserver(shiftObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[] {observer }, this, changeQuickRedirect, false, 8446, new Class[] { RecyclerView.AdapterDataObserver.class }, Void.TYPE).isSupported) {
            return;
        }
        // The observer is removed first so hasObservers reflects it; the wrapped adapter's relay
        // is detached only once the last observer is gone.
        super.unregisterAdapterDataObserver(observer);
        if (wrappedAdapter != null && !hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(shiftObserver);
        }
    }

    /**
     * Plain holder around a prebuilt view, used for headers, footers and the default load-more
     * row.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private boolean isStaggeredHolder(RecyclerView.ViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {holder }, this, changeQuickRedirect, false, 8442, new Class[] {
            RecyclerView.ViewHolder.class }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
         // Params are only of this type once the view sits in a StaggeredGridLayoutManager.
         return params instanceof StaggeredGridLayoutManager.LayoutParams;


    }

    /**
     * 加载更多的Holder在StaggeredGridLayoutManager中独占一行
     * @param holder
     * @param position
     */
    private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[] {holder, Integer.valueOf(position) }, this, changeQuickRedirect, false, 8443, new Class[] {
            RecyclerView.ViewHolder.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Only the load-more row is made full span here; header and footer params are left as they
        // are.
        if (isLoadMorePosition(position)) {
            final StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }


    @Override
    public void addHeader(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 8454, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        headers.add(view);
        // A full refresh is used because every later position moves down by one.
        notifyDataSetChanged();
    }

    @Override
    public void addFooter(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 8453, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        footers.add(view);
        // Footers sit before the load-more row, so adding one moves that row as well.
        notifyDataSetChanged();
    }

    private boolean isLoadMorePosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(position) }, this, changeQuickRedirect, false, 8444, new Class[] {
            Integer.TYPE }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The last position counts as load-more whenever load more is on; callers that must tell
        // an empty wrapped adapter apart check its count first.
        if ((loadMoreView == null || loadMoreView.isEnableLoadMore()) && position == getItemCount() - 1) {
            return true;
        }
        return false;
    }

    private boolean isHeader(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 8447, new Class[] {
            Integer.TYPE }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Headers always take the lowest positions, 0 up to headers.size() - 1.
        if (headers.size() > 0 && getItemCount() >= headers.size() && position < headers.size()) {
            return true;
        }
        return false;
    }

    private boolean isFooter(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 8448, new Class[] {
            Integer.TYPE }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Footers run from the first position after the wrapped items up to, but not including,
        // the load-more row, if there is one.
        if (footers.size() > 0 && getItemCount() >= (headers.size() + footers.size()) && position >= (wrappedAdapter.getItemCount() + headers.size()) && position < (wrappedAdapter.getItemCount() + headers.size() + footers.size())) {
            return true;
        }
        return false;
    }

    private int allocateHeaderType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 8449, new Class[] {
                        Integer.TYPE }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The type depends only on position, so a header keeps the same type each time it is asked
        // for.
        headerTypes.add(position + TYPE_HEADER_VIEW_MIN);
        return position + TYPE_HEADER_VIEW_MIN;
    }

    private int allocateFooterType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(position) }, this, changeQuickRedirect, false, 8450, new Class[] {
            Integer.TYPE }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Subtracting the items and headers turns the position into the footer's index before the
        // offset is added.
        footerTypes.add(position + TYPE_FOOTER_VIEW_MIN - wrappedAdapter.getItemCount() - headers.size());
        return position + TYPE_FOOTER_VIEW_MIN - wrappedAdapter.getItemCount() - headers.size();
    }

    private int getHeaderIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(position) }, this, changeQuickRedirect, false, 8451, new Class[] {
            Integer.TYPE }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 for a type not handed out by allocateHeaderType.
        if (headerTypes.contains(position)) {
            return position - TYPE_HEADER_VIEW_MIN;
        }
        return -1;
    }

    private int getFooterIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(position) }, this, changeQuickRedirect, false, 8452, new Class[] {
            Integer.TYPE }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (footerTypes.contains(position)) {
            // Example: type -49 maps back to footer index 1; an unknown type gives -1.
            return position - TYPE_FOOTER_VIEW_MIN;
        }
        return -1;
    }

    /**
     * Returns the adapter passed to the constructor, whose positions exclude the headers.
     */
    public RecyclerView.Adapter getAdapter() {
        return wrappedAdapter;
    }
}
