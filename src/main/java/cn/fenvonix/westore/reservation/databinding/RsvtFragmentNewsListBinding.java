/*
 * Binds rsvt_fragment_news_list under a FrameLayout root. It holds a SmartRefreshLayout, a
 * WrapRecyclerView for the list and the FrameLayout llHttpStatus. Both inflate and bind go through
 * the private constructor, which finds the three views by id once.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_news_list.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentNewsListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.cyredex.retail.refresh.SmartRefreshLayout srlRefresh;
    public final com.cyredex.retail.refresh.wrapview.WrapRecyclerView rvIst;
    public final android.widget.FrameLayout llHttpStatus;

    private RsvtFragmentNewsListBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.srlRefresh = (com.cyredex.retail.refresh.SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        // Here rvIst is cast to WrapRecyclerView, not to the plain RecyclerView that other
        // bindings use for the same id. The view at rv_ist in this layout must therefore be of
        // that class.
        this.rvIst = (com.cyredex.retail.refresh.wrapview.WrapRecyclerView) rootView.findViewById(R.id.rv_ist);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentNewsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentNewsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view afterwards lets one path cover both attach
        // choices. bind always receives the layout root.
        View root = inflater.inflate(R.layout.rsvt_fragment_news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentNewsListBinding bind(View rootView) {
        return new RsvtFragmentNewsListBinding((android.widget.FrameLayout) rootView);
    }
}
