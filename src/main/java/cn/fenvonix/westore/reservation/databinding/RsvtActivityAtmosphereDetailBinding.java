/*
 * Binds the rsvt_activity_atmosphere_detail layout: a FrameLayout root with a title bar, a name
 * field, upload, image, delete and save controls, two ConstraintLayout groups and the FrameLayout
 * llHttpStatus. All views are found by id once, in the constructor that bind calls; inflate only
 * creates the root and optionally attaches it first.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_atmosphere_detail.xml, as the view binding generator writes it.
 */
public final class RsvtActivityAtmosphereDetailBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;
    public final android.widget.EditText etName;
    public final android.widget.TextView tvUpload;
    public final android.widget.ImageView ivImg;
    public final android.widget.TextView ivDelete;
    public final android.widget.TextView tvSave;
    public final androidx.constraintlayout.widget.Group groupImg;
    public final androidx.constraintlayout.widget.Group gpContent;
    public final android.widget.FrameLayout llHttpStatus;

    /**
     * findViewById returns null for an id absent from the layout, so a field can be null if the
     * XML lacks that view; a view of the wrong type fails at its cast.
     */
    private RsvtActivityAtmosphereDetailBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
        this.etName = (android.widget.EditText) rootView.findViewById(R.id.et_name);
        this.tvUpload = (android.widget.TextView) rootView.findViewById(R.id.tv_upload);
        this.ivImg = (android.widget.ImageView) rootView.findViewById(R.id.iv_img);
        // iv_delete is cast to TextView, so that view must be a TextView or a subclass of it in
        // the layout.
        this.ivDelete = (android.widget.TextView) rootView.findViewById(R.id.iv_delete);
        this.tvSave = (android.widget.TextView) rootView.findViewById(R.id.tv_save);
        // Setting the visibility of a ConstraintLayout Group sets it for every view the group
        // references.
        this.groupImg = (androidx.constraintlayout.widget.Group) rootView.findViewById(R.id.group_img);
        this.gpContent = (androidx.constraintlayout.widget.Group) rootView.findViewById(R.id.gp_content);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtActivityAtmosphereDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RsvtActivityAtmosphereDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rsvt_activity_atmosphere_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivityAtmosphereDetailBinding bind(View rootView) {
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new RsvtActivityAtmosphereDetailBinding((android.widget.FrameLayout) rootView);
    }
}
