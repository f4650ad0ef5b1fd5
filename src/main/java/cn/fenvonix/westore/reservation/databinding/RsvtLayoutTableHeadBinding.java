/*
 * Binds rsvt_layout_table_head: two TextViews, clTableAdd and clAreaManage, under a LinearLayout
 * root. RsvtFragmentTableBinding builds one through bind from its view_head view, so this layout's
 * root type and ids must stay in step with that include.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_layout_table_head.xml, as the view binding generator writes it.
 */
public final class RsvtLayoutTableHeadBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    /**
     * Both fields are TextViews, so the views at cl_table_add and cl_area_manage must be TextView
     * or a subclass.
     */
    public final android.widget.TextView clTableAdd;
    public final android.widget.TextView clAreaManage;

    private RsvtLayoutTableHeadBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.clTableAdd = (android.widget.TextView) rootView.findViewById(R.id.cl_table_add);
        this.clAreaManage = (android.widget.TextView) rootView.findViewById(R.id.cl_area_manage);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtLayoutTableHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When used on its own, the head inflates its own tree. When it is included in the table
     * screen, only bind is used and nothing is inflated here.
     */
    public static RsvtLayoutTableHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_layout_table_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtLayoutTableHeadBinding bind(View rootView) {
        return new RsvtLayoutTableHeadBinding((android.widget.LinearLayout) rootView);
    }
}
