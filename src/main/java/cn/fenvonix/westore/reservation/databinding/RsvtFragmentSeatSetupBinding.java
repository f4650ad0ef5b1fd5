/*
 * Binds the seat setup screen, rsvt_fragment_seat_setup, under a FrameLayout root. It holds two
 * Switch controls, each paired with a plain View, two RecyclerViews, the add and save TextViews, a
 * ConstraintLayout Group and llHttpStatus. The private constructor finds all ten once, and bind is
 * the only path that creates an instance.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_seat_setup.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentSeatSetupBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * scSeatService and scPauseOrder are cast to android.widget.Switch, so the layout must use
     * that class or a subclass at those ids. Their partner views, tvScSeatService and
     * tvScPauseOrder, are kept uncast as View.
     */
    public final android.widget.Switch scSeatService;
    public final android.view.View tvScSeatService;
    public final android.widget.Switch scPauseOrder;
    public final android.view.View tvScPauseOrder;
    /**
     * rvWeekList and rvTimeInterval are separate lists. The binding sets no adapter or layout
     * manager on either one.
     */
    public final androidx.recyclerview.widget.RecyclerView rvWeekList;
    public final androidx.recyclerview.widget.RecyclerView rvTimeInterval;
    public final android.widget.TextView tvTimeIntervalAdd;
    public final android.widget.TextView tvSave;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references in the layout,
     * so one call on gpContent changes all of them together.
     */
    public final androidx.constraintlayout.widget.Group gpContent;
    public final android.widget.FrameLayout llHttpStatus;

    private RsvtFragmentSeatSetupBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.scSeatService = (android.widget.Switch) rootView.findViewById(R.id.sc_seat_service);
        this.tvScSeatService = rootView.findViewById(R.id.tv_sc_seat_service);
        this.scPauseOrder = (android.widget.Switch) rootView.findViewById(R.id.sc_pause_order);
        this.tvScPauseOrder = rootView.findViewById(R.id.tv_sc_pause_order);
        this.rvWeekList = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.rv_week_list);
        this.rvTimeInterval = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.rv_time_interval);
        this.tvTimeIntervalAdd = (android.widget.TextView) rootView.findViewById(R.id.tv_time_interval_add);
        this.tvSave = (android.widget.TextView) rootView.findViewById(R.id.tv_save);
        this.gpContent = (androidx.constraintlayout.widget.Group) rootView.findViewById(R.id.gp_content);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentSeatSetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentSeatSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the returned view is the FrameLayout root, then attaches it
        // only when asked.
        View root = inflater.inflate(R.layout.rsvt_fragment_seat_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentSeatSetupBinding bind(View rootView) {
        return new RsvtFragmentSeatSetupBinding((android.widget.FrameLayout) rootView);
    }
}
