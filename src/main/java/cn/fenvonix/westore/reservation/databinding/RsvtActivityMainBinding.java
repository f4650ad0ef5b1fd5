/*
 * Binds the rsvt_activity_main layout, a LinearLayout root holding a title bar and a Material
 * BottomNavigationView, each found once by id in the constructor. inflate builds the root and bind
 * wraps it.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_main.xml, as the view binding generator writes it.
 */
public final class RsvtActivityMainBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;
    public final com.google.android.material.bottomnavigation.BottomNavigationView navView;

    private RsvtActivityMainBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
        this.navView = (com.google.android.material.bottomnavigation.BottomNavigationView) rootView.findViewById(R.id.nav_view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtActivityMainBinding inflate(LayoutInflater inflater) {
        // Null parent: the root is inflated with no container for its layout parameters.
        return inflate(inflater, null, false);
    }

    public static RsvtActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the parent for layout parameters, then attaches only if asked; a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.rsvt_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivityMainBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new RsvtActivityMainBinding((android.widget.LinearLayout) rootView);
    }
}
