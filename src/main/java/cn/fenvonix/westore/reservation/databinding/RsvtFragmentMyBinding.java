/*
 * Holds typed references to the refresh layout and the list inside rsvt_fragment_my, whose root is
 * a FrameLayout. Both inflate overloads build the view tree and then call bind. bind is the only
 * way to create an instance, and it can also wrap a tree that was inflated elsewhere.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_my.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentMyBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.cyredex.retail.refresh.SmartRefreshLayout srlRefresh;
    public final androidx.recyclerview.widget.RecyclerView rvIst;

    /**
     * Each child is looked up by id once, here. findViewById returns null when no view has that
     * id, so a field is null if the layout lacks it.
     */
    private RsvtFragmentMyBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.srlRefresh = (com.cyredex.retail.refresh.SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        this.rvIst = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.rv_ist);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentMyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is given false so that it returns the layout's own root and not the parent.
        // The FrameLayout cast in bind needs that root, so attaching is done by hand below.
        View root = inflater.inflate(R.layout.rsvt_fragment_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentMyBinding bind(View rootView) {
        return new RsvtFragmentMyBinding((android.widget.FrameLayout) rootView);
    }
}
