/*
 * Gives the screen behind take_activity_create_goods_result typed handles on its views, found by
 * id once when the binding is built. It keeps the title bar, refresh layout, image and cover
 * views, the three inputs, the setup rows and the confirm button seen in the create-goods binding.
 * It has no scroll view, bottom or copy-description views, plus and minus controls or category
 * arrow, so code shared between the two screens must not expect those here.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.fenvonix.westore.takeaway.R;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_create_goods_result.xml, as the view-binding generator writes it. */
public final class TakeActivityCreateGoodsResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Must be a SmartRefreshLayout, or a subclass, in the layout, or the cast in the constructor
     * fails.
     */
    @NonNull
    public final SmartRefreshLayout refreshView;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final TextView tvCover;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etNum;
    @NonNull
    public final EditText etRawMaterial;
    /**
     * The setup rows are TextViews, so a caller can set their text and click listeners directly.
     */
    @NonNull
    public final TextView tvSetupCate;
    @NonNull
    public final TextView tvSetupStock;
    @NonNull
    public final TextView tvSetupAttribute;
    @NonNull
    public final TextView tvSetupTime;
    @NonNull
    public final TextView tvSetupDetail;
    @NonNull
    public final TextView tvConfirm;

    /**
     * Reached only through bind; the fields are final and set here once.
     */
    private TakeActivityCreateGoodsResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // A missing id leaves its field null despite @NonNull, since findViewById returns null and
        // nothing here checks it.
        titleBar = rootView.findViewById(R.id.title_bar);
        refreshView = rootView.findViewById(R.id.refresh_view);
        ivImg = rootView.findViewById(R.id.iv_img);
        ivClear = rootView.findViewById(R.id.iv_clear);
        tvCover = rootView.findViewById(R.id.tv_cover);
        etName = rootView.findViewById(R.id.et_name);
        etNum = rootView.findViewById(R.id.et_num);
        etRawMaterial = rootView.findViewById(R.id.et_raw_material);
        tvSetupCate = rootView.findViewById(R.id.tv_setup_cate);
        tvSetupStock = rootView.findViewById(R.id.tv_setup_stock);
        tvSetupAttribute = rootView.findViewById(R.id.tv_setup_attribute);
        tvSetupTime = rootView.findViewById(R.id.tv_setup_time);
        tvSetupDetail = rootView.findViewById(R.id.tv_setup_detail);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityCreateGoodsResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityCreateGoodsResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached; the parent, when given, only supplies layout
        // params before the optional addView.
        View root = inflater.inflate(R.layout.take_activity_create_goods_result, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityCreateGoodsResultBinding bind(@NonNull View rootView) {
        // Wraps any tree, inflated here or elsewhere, that holds these ids with the expected view
        // types.
        return new TakeActivityCreateGoodsResultBinding(rootView);
    }
}
