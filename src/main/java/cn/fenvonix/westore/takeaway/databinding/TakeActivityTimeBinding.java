/*
 * Wraps take_activity_time, the sale-time screen: inflate builds the tree, and bind hands the root
 * to the constructor, which looks up fourteen views by id in one pass. Nothing is checked here, so
 * each field holds whatever findViewById returned. Two fields, the interval preview and line2, are
 * marked nullable, which tells callers to test them before use. getRoot returns a plain View, so
 * the layout may use any root type.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.fenvonix.westore.takeaway.R;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.tablayout.SegmentTabLayout;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_time.xml, as the view-binding generator writes it. */
public final class TakeActivityTimeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SmartRefreshLayout srlRefresh;
    @NonNull
    public final SegmentTabLayout tabLayout;
    @NonNull
    public final TextView tvTabStatus;
    @NonNull
    public final LinearLayout clWeek;
    @NonNull
    public final TextView tvWeekSelected;
    @NonNull
    public final RecyclerView rvWeekList;
    @NonNull
    public final RecyclerView rvTimeInterval;
    @NonNull
    public final TextView tvTimeInterval;
    @NonNull
    public final TextView tvTimeIntervalAdd;
    @NonNull
    public final TextView tvTimeNoData;
    /**
     * Unlike the fields around it, this one is marked nullable, so callers must test it for null
     * before use.
     */
    @Nullable
    public final TextView tvTimeIntervalPreview;
    /**
     * This field is nullable too, and it is typed as a plain View, so only View methods can be
     * used without a cast.
     */
    @Nullable
    public final View line2;
    @NonNull
    public final TextView frBottom;

    /**
     * Each lookup runs once against rootView and its descendants. Because the fields are final,
     * later changes to the tree are not reflected in them.
     */
    private TakeActivityTimeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        srlRefresh = rootView.findViewById(R.id.srl_refresh);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tvTabStatus = rootView.findViewById(R.id.tv_tab_status);
        // The view under cl_week must be a LinearLayout; otherwise the implicit cast on this
        // generic lookup throws ClassCastException.
        clWeek = rootView.findViewById(R.id.cl_week);
        tvWeekSelected = rootView.findViewById(R.id.tv_week_selected);
        rvWeekList = rootView.findViewById(R.id.rv_week_list);
        rvTimeInterval = rootView.findViewById(R.id.rv_time_interval);
        tvTimeInterval = rootView.findViewById(R.id.tv_time_interval);
        tvTimeIntervalAdd = rootView.findViewById(R.id.tv_time_interval_add);
        tvTimeNoData = rootView.findViewById(R.id.tv_time_no_data);
        tvTimeIntervalPreview = rootView.findViewById(R.id.tv_time_interval_preview);
        line2 = rootView.findViewById(R.id.line2);
        frBottom = rootView.findViewById(R.id.fr_bottom);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent. The default inflate passes null and false.
        View root = inflater.inflate(R.layout.take_activity_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityTimeBinding bind(@NonNull View rootView) {
        return new TakeActivityTimeBinding(rootView);
    }
}
