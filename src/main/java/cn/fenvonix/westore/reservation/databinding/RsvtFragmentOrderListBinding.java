/*
 * Binds rsvt_fragment_order_list under a FrameLayout root. It holds a SmartRefreshLayout, a
 * WrapRecyclerView, a header view and the llHttpStatus FrameLayout. All four are looked up once,
 * in the private constructor that bind calls either directly or through inflate.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_order_list.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentOrderListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.cyredex.retail.refresh.SmartRefreshLayout srlRefresh;
    public final com.cyredex.retail.refresh.wrapview.WrapRecyclerView rvIst;
    /**
     * inHeader is kept as a plain View with no cast, so any view type at in_header is accepted.
     * Callers cast it themselves if they need a narrower type.
     */
    public final android.view.View inHeader;
    public final android.widget.FrameLayout llHttpStatus;

    private RsvtFragmentOrderListBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.srlRefresh = (com.cyredex.retail.refresh.SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        this.rvIst = (com.cyredex.retail.refresh.wrapview.WrapRecyclerView) rootView.findViewById(R.id.rv_ist);
        this.inHeader = rootView.findViewById(R.id.in_header);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the inflater's return value the layout
        // root, which the FrameLayout cast in bind needs.
        View root = inflater.inflate(R.layout.rsvt_fragment_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentOrderListBinding bind(View rootView) {
        return new RsvtFragmentOrderListBinding((android.widget.FrameLayout) rootView);
    }
}
