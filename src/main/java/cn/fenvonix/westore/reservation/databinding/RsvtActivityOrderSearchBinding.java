/*
 * Binds the rsvt_activity_order_search layout: a LinearLayout root with a title bar, the etSearch
 * text field and the ivClear image, all looked up once by id when bind builds the binding.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_order_search.xml, as the view binding generator writes it.
 */
public final class RsvtActivityOrderSearchBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;
    public final android.widget.EditText etSearch;
    public final android.widget.ImageView ivClear;

    private RsvtActivityOrderSearchBinding(android.widget.LinearLayout rootView) {
        // Each lookup returns null if the layout has no view with that id; a view of another type
        // fails at its cast.
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
        this.etSearch = (android.widget.EditText) rootView.findViewById(R.id.et_search);
        this.ivClear = (android.widget.ImageView) rootView.findViewById(R.id.iv_clear);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtActivityOrderSearchBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no container-built layout parameters.
        return inflate(inflater, null, false);
    }

    public static RsvtActivityOrderSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout parameters only; with attachToParent true it must be non-null,
        // as addView is called on it.
        View root = inflater.inflate(R.layout.rsvt_activity_order_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivityOrderSearchBinding bind(View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new RsvtActivityOrderSearchBinding((android.widget.LinearLayout) rootView);
    }
}
