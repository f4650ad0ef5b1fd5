/*
 * Wraps take_activity_take_main: inflate builds the tree, and bind finds the list and the title
 * bar and keeps them with the LinearLayout root. bind checks each view in turn and throws as soon
 * as one is absent, so any binding that exists holds non-null views.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.takeaway.R;

import com.cyredex.retail.westore.base.widget.TitleBar;

/**
 * View binding of take_activity_take_main.xml, as the view-binding generator writes it.
 */
public final class TakeActivityTakeMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TitleBar titleBar;

    private TakeActivityTakeMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityTakeMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityTakeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The one-argument inflate passes a null parent and false, which leaves the root detached.
        // Passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.take_activity_take_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityTakeMainBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so a failed lookup makes the exception below name
        // exactly that view. For example, with the list present and the title bar absent, id is
        // R.id.title_bar at the throw.
        int id = R.id.rv_list;
        RecyclerView rvList = rootView.findViewById(id);
        if (rvList != null) {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar != null) {
                // The layout's root must be a LinearLayout; any other root type throws
                // ClassCastException here.
                return new TakeActivityTakeMainBinding((LinearLayout) rootView, rvList, titleBar);
            }
        }
        // getResourceName gives the full package:type/entry name, so the message reads like
        // "Missing required view with ID: <package>:id/title_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
