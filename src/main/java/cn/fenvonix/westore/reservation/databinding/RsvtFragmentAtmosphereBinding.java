/*
 * Binds the rsvt_fragment_atmosphere layout: a FrameLayout root holding the SmartRefreshLayout
 * srlRefresh, the RecyclerView rvIst and the FrameLayout llHttpStatus, each found once by id in
 * the constructor that bind calls. inflate creates the root and, if asked, attaches it before
 * binding.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_atmosphere.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentAtmosphereBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.cyredex.retail.refresh.SmartRefreshLayout srlRefresh;
    public final androidx.recyclerview.widget.RecyclerView rvIst;
    public final android.widget.FrameLayout llHttpStatus;

    private RsvtFragmentAtmosphereBinding(android.widget.FrameLayout rootView) {
        // Lookups yield null for ids missing from the layout; a view of a mismatched type fails at
        // its cast.
        this.rootView = rootView;
        this.srlRefresh = (com.cyredex.retail.refresh.SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        this.rvIst = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.rv_ist);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentAtmosphereBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's XML layout parameters are not resolved.
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentAtmosphereBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching below needs it to be non-null.
        View root = inflater.inflate(R.layout.rsvt_fragment_atmosphere, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentAtmosphereBinding bind(View rootView) {
        // The root must be a FrameLayout, else ClassCastException.
        return new RsvtFragmentAtmosphereBinding((android.widget.FrameLayout) rootView);
    }
}
