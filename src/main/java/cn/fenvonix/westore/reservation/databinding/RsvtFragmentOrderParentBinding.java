/*
 * Wraps only the LinearLayout root of rsvt_fragment_order_parent. No child ids are bound, so the
 * binding serves to inflate the layout and hand back its root typed as LinearLayout.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_order_parent.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentOrderParentBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    private RsvtFragmentOrderParentBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and returns a root that is not attached anywhere. The caller decides
     * where it goes.
     */
    public static RsvtFragmentOrderParentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentOrderParentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_fragment_order_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static RsvtFragmentOrderParentBinding bind(View rootView) {
        return new RsvtFragmentOrderParentBinding((android.widget.LinearLayout) rootView);
    }
}
