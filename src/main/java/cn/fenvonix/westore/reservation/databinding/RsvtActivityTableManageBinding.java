/*
 * Holds the rsvt_activity_table_manage root LinearLayout and its title bar, which is looked up
 * once by id in the constructor. inflate creates the root and bind wraps it.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_table_manage.xml, as the view binding generator writes it.
 */
public final class RsvtActivityTableManageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;

    private RsvtActivityTableManageBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtActivityTableManageBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters from XML are not applied.
        return inflate(inflater, null, false);
    }

    public static RsvtActivityTableManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below; attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.rsvt_activity_table_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivityTableManageBinding bind(View rootView) {
        // ClassCastException results if the root is not a LinearLayout.
        return new RsvtActivityTableManageBinding((android.widget.LinearLayout) rootView);
    }
}
