/*
 * Gives typed access to the tab strip and the ViewPager2 of rsvt_fragment_my_h, under a
 * LinearLayout root. Both inflate overloads end in bind, so every instance gets its root through
 * the private constructor and finds its children only there.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_my_h.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentMyHBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.tabs.TabLayout tlSetupTab;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Both lookups run once, so tlSetupTab and viewPager point at the same views for the whole
     * life of the binding.
     */
    private RsvtFragmentMyHBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.tlSetupTab = (com.google.android.material.tabs.TabLayout) rootView.findViewById(R.id.tl_setup_tab);
        this.viewPager = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(R.id.view_pager);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentMyHBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentMyHBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_fragment_my_h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout. Any other view type makes the cast throw
     * ClassCastException.
     */
    public static RsvtFragmentMyHBinding bind(View rootView) {
        return new RsvtFragmentMyHBinding((android.widget.LinearLayout) rootView);
    }
}
