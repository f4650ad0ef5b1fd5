/*
 * Binds one row, rsvt_item_mine: an icon ImageView and a name TextView under a LinearLayout root.
 * For rows given to a RecyclerView, use the three-argument inflate with attachToParent false.
 * RecyclerView attaches item views itself.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_item_mine.xml, as the view binding generator writes it.
 */
public final class RsvtItemMineBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvName;

    /**
     * Both children are found once, here. Showing new data later only changes their content, with
     * no new lookup.
     */
    private RsvtItemMineBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIcon = (android.widget.ImageView) rootView.findViewById(R.id.iv_icon);
        this.tvName = (android.widget.TextView) rootView.findViewById(R.id.tv_name);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtItemMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtItemMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_item_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout. bind makes no other check.
     */
    public static RsvtItemMineBinding bind(View rootView) {
        return new RsvtItemMineBinding((android.widget.LinearLayout) rootView);
    }
}
