/*
 * Wraps the FrameLayout root of rsvt_fragment_my_parent. No child ids are bound, so the binding
 * holds only the root, which getRoot returns typed as FrameLayout.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_my_parent.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentMyParentBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    private RsvtFragmentMyParentBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater builds no layout params for the root, and the root
     * is returned unattached.
     */
    public static RsvtFragmentMyParentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentMyParentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_fragment_my_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a FrameLayout, or the cast throws ClassCastException.
     */
    public static RsvtFragmentMyParentBinding bind(View rootView) {
        return new RsvtFragmentMyParentBinding((android.widget.FrameLayout) rootView);
    }
}
