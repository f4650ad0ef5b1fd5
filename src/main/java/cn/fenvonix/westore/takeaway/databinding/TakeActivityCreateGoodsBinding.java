/*
 * Gives the goods-creation screen typed handles on the views of take_activity_create_goods, each
 * found by id once when the binding is built. inflate creates the tree and hands it to bind, while
 * bind wraps a tree that already exists, so a screen can use either path. The binding holds
 * references only; it never changes or re-reads the views, so a new tree needs a new binding.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.fenvonix.westore.takeaway.R;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_create_goods.xml, as the view-binding generator writes it. */
public final class TakeActivityCreateGoodsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Typed as the library's SmartRefreshLayout, so the layout must use that class, or a subclass,
     * for this id.
     */
    @NonNull
    public final SmartRefreshLayout refreshView;
    @NonNull
    public final ScrollView scrollView;
    /**
     * frBottom, llCopyDesc, ivAdd and ivMinus are typed as plain View, so any view class fits in
     * the layout and callers get only View methods.
     */
    @NonNull
    public final View frBottom;
    @NonNull
    public final View llCopyDesc;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final TextView tvCover;
    /**
     * etName, etNum and etRawMaterial are EditTexts; callers read their text when needed, and the
     * binding keeps none of it.
     */
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etNum;
    @NonNull
    public final EditText etRawMaterial;
    @NonNull
    public final View ivAdd;
    @NonNull
    public final View ivMinus;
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
    public final ImageView ivCateArrow;
    @NonNull
    public final TextView tvConfirm;

    /**
     * Private, so instances come only from bind, which inflate also goes through.
     */
    private TakeActivityCreateGoodsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Every lookup searches the whole tree under rootView, so an id used twice binds whichever
        // match findViewById finds first.
        titleBar = rootView.findViewById(R.id.title_bar);
        refreshView = rootView.findViewById(R.id.refresh_view);
        scrollView = rootView.findViewById(R.id.scroll_view);
        frBottom = rootView.findViewById(R.id.fr_bottom);
        llCopyDesc = rootView.findViewById(R.id.ll_copy_desc);
        ivImg = rootView.findViewById(R.id.iv_img);
        ivClear = rootView.findViewById(R.id.iv_clear);
        tvCover = rootView.findViewById(R.id.tv_cover);
        etName = rootView.findViewById(R.id.et_name);
        etNum = rootView.findViewById(R.id.et_num);
        etRawMaterial = rootView.findViewById(R.id.et_raw_material);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivMinus = rootView.findViewById(R.id.iv_minus);
        tvSetupCate = rootView.findViewById(R.id.tv_setup_cate);
        tvSetupStock = rootView.findViewById(R.id.tv_setup_stock);
        tvSetupAttribute = rootView.findViewById(R.id.tv_setup_attribute);
        tvSetupTime = rootView.findViewById(R.id.tv_setup_time);
        tvSetupDetail = rootView.findViewById(R.id.tv_setup_detail);
        ivCateArrow = rootView.findViewById(R.id.iv_cate_arrow);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityCreateGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityCreateGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, even when a parent is given; the parent only shapes its
        // layout params until addView runs.
        View root = inflater.inflate(R.layout.take_activity_create_goods, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityCreateGoodsBinding bind(@NonNull View rootView) {
        // bind itself adds no checks beyond the constructor's lookups.
        return new TakeActivityCreateGoodsBinding(rootView);
    }
}
