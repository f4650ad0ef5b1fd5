/*
 * Binds the rsvt_activity_table_detail layout: a LinearLayout root with a title bar, four
 * EditTexts, two Spinners, and save and delete text views. The constructor, reached only through
 * bind, resolves every view by id once; the inflate overloads just create the root and optionally
 * attach it.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_activity_table_detail.xml, as the view binding generator writes it.
 */
public final class RsvtActivityTableDetailBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.cyredex.retail.westore.base.widget.TitleBar titleBar;
    public final android.widget.EditText etName;
    public final android.widget.Spinner spPrefix;
    public final android.widget.EditText etNum;
    public final android.widget.EditText etMin;
    public final android.widget.EditText etMax;
    public final android.widget.Spinner spZone;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvDelete;

    private RsvtActivityTableDetailBinding(android.widget.LinearLayout rootView) {
        // Lookups return null for ids absent from the layout, and a view of another type fails at
        // its cast.
        this.rootView = rootView;
        this.titleBar = (com.cyredex.retail.westore.base.widget.TitleBar) rootView.findViewById(R.id.title_bar);
        this.etName = (android.widget.EditText) rootView.findViewById(R.id.et_name);
        this.spPrefix = (android.widget.Spinner) rootView.findViewById(R.id.sp_prefix);
        this.etNum = (android.widget.EditText) rootView.findViewById(R.id.et_num);
        this.etMin = (android.widget.EditText) rootView.findViewById(R.id.et_min);
        this.etMax = (android.widget.EditText) rootView.findViewById(R.id.et_max);
        this.spZone = (android.widget.Spinner) rootView.findViewById(R.id.sp_zone);
        this.tvSave = (android.widget.TextView) rootView.findViewById(R.id.tv_save);
        this.tvDelete = (android.widget.TextView) rootView.findViewById(R.id.tv_delete);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RsvtActivityTableDetailBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not built against a container.
        return inflate(inflater, null, false);
    }

    public static RsvtActivityTableDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.rsvt_activity_table_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtActivityTableDetailBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws.
        return new RsvtActivityTableDetailBinding((android.widget.LinearLayout) rootView);
    }
}
