/*
 * Exposes the search TextView and the fl_order_list FrameLayout of rsvt_fragment_order, under a
 * LinearLayout root. The binding only hands out references. Every instance comes from bind, either
 * directly or through inflate.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_order.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentOrderBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvSearch;
    public final android.widget.FrameLayout flOrderList;

    /**
     * The children are found once, at construction. If the layout lacks one of the ids, the
     * matching field stays null.
     */
    private RsvtFragmentOrderBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.tvSearch = (android.widget.TextView) rootView.findViewById(R.id.tv_search);
        this.flOrderList = (android.widget.FrameLayout) rootView.findViewById(R.id.fl_order_list);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. With no parent, the
     * inflater builds no layout params for the root.
     */
    public static RsvtFragmentOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_fragment_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentOrderBinding bind(View rootView) {
        return new RsvtFragmentOrderBinding((android.widget.LinearLayout) rootView);
    }
}
