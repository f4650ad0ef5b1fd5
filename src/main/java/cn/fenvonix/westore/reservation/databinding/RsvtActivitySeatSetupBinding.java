/*
 * Wraps the root LinearLayout of rsvt_activity_seat_setup and its title bar, found once by id when
 * the binding is built. Every inflate path ends in bind.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_seat_setup.xml, as the view binding generator writes it.
 */
public final class RsvtActivitySeatSetupBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;

    private RsvtActivitySeatSetupBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtActivitySeatSetupBinding inflate(LayoutInflater inflater) {
        // Passing no parent leaves the root's XML layout parameters unresolved.
        return inflate(inflater, null, false);
    }

    public static RsvtActivitySeatSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches by hand only if asked; a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.rsvt_activity_seat_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivitySeatSetupBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new RsvtActivitySeatSetupBinding((android.widget.LinearLayout) rootView);
    }
}
