/*
 * Gives the goods-management screen typed handles on take_activity_goods_manage2, found by id once
 * when the binding is built. Besides stock widgets it binds three custom classes: a
 * WrapRecyclerView list, a GoodsGroupListView for categories and a GoodsTabLayout for tabs, so the
 * layout must declare those exact classes, or subclasses, for their ids. inflate creates the tree
 * and passes it to bind; bind wraps an existing one.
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
import cn.fenvonix.westore.takeaway.function.goods.widget.GoodsGroupListView;
import cn.fenvonix.westore.takeaway.function.goods.widget.GoodsTabLayout;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.refresh.wrapview.WrapRecyclerView;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_goods_manage2.xml, as the view-binding generator writes it. */
public final class TakeActivityGoodsManage2Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SmartRefreshLayout refreshView;
    /**
     * WrapRecyclerView from the refresh library, not the plain RecyclerView.
     */
    @NonNull
    public final WrapRecyclerView rvList;
    /**
     * cateView and tabView come from the module's goods widget package; a layout with other
     * classes under these ids fails the constructor's casts.
     */
    @NonNull
    public final GoodsGroupListView cateView;
    @NonNull
    public final GoodsTabLayout tabView;
    /**
     * The containers and action rows are typed as plain View, so only View methods such as
     * visibility and click listeners are open to callers.
     */
    @NonNull
    public final View frLeft;
    @NonNull
    public final View frTab;
    @NonNull
    public final View llBottom;
    @NonNull
    public final View llCopyDesc;
    @NonNull
    public final View llSearch;
    @NonNull
    public final TextView tvSearch;
    /**
     * etSearch and tvSearch are separate views; nothing here links the typed text to the search
     * label.
     */
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final View llCate;
    @NonNull
    public final View llBatchOperate;
    @NonNull
    public final View llCreateGoods;

    /**
     * Private, so every instance comes through bind.
     */
    private TakeActivityGoodsManage2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        // Lookups run once; views added to the tree later are not picked up.
        titleBar = rootView.findViewById(R.id.title_bar);
        refreshView = rootView.findViewById(R.id.refresh_view);
        rvList = rootView.findViewById(R.id.rv_list);
        cateView = rootView.findViewById(R.id.cate_view);
        tabView = rootView.findViewById(R.id.tab_view);
        frLeft = rootView.findViewById(R.id.fr_left);
        frTab = rootView.findViewById(R.id.fr_tab);
        llBottom = rootView.findViewById(R.id.ll_bottom);
        llCopyDesc = rootView.findViewById(R.id.ll_copy_desc);
        llSearch = rootView.findViewById(R.id.ll_search);
        tvSearch = rootView.findViewById(R.id.tv_search);
        etSearch = rootView.findViewById(R.id.et_search);
        ivClear = rootView.findViewById(R.id.iv_clear);
        llCate = rootView.findViewById(R.id.ll_cate);
        llBatchOperate = rootView.findViewById(R.id.ll_batch_operate);
        llCreateGoods = rootView.findViewById(R.id.ll_create_goods);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityGoodsManage2Binding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityGoodsManage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the optional parent affects only layout params until it is added.
        View root = inflater.inflate(R.layout.take_activity_goods_manage2, parent, false);
        if (attachToParent) {
            // A parent must be given when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityGoodsManage2Binding bind(@NonNull View rootView) {
        // bind performs the lookups through the constructor and nothing more.
        return new TakeActivityGoodsManage2Binding(rootView);
    }
}
