/*
 * Gives the goods-preview screen typed handles on take_activity_goods_preview, found by id once
 * when the binding is built. It binds an XWebView and a ScrollView alongside image and text views,
 * so the layout must use those classes, or subclasses, for their ids. inflate creates the tree and
 * passes it to bind; bind wraps a tree that exists.
 */
package cn.fenvonix.westore.takeaway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.fenvonix.westore.takeaway.R;
import com.cyredex.retail.refresh.SmartRefreshLayout;
import com.cyredex.retail.web.XWebView;
import com.cyredex.retail.westore.base.widget.TitleBar;

/** View binding of take_activity_goods_preview.xml, as the view-binding generator writes it. */
public final class TakeActivityGoodsPreviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SmartRefreshLayout refreshView;
    /**
     * The field name starts with nsl but the type is ScrollView, so a layout view of another class
     * under this id must still be a ScrollView.
     */
    @NonNull
    public final ScrollView nslContent;
    /**
     * XWebView from the library's web package; the binding only holds it and loads nothing.
     */
    @NonNull
    public final XWebView webView;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivShop;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvShoppeName;
    @NonNull
    public final TextView tvRawMaterial;
    @NonNull
    public final TextView tvPriceSale;
    /**
     * tvPriceSale and tvPriceOrigin are separate views; the binding applies no text styling to
     * either.
     */
    @NonNull
    public final TextView tvPriceOrigin;
    /**
     * tvQi is bound by id like the rest; its text is set by callers.
     */
    @NonNull
    public final TextView tvQi;

    /**
     * Private, so instances come only from bind.
     */
    private TakeActivityGoodsPreviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup can give null for a missing id, and a wrong view type fails the cast here.
        titleBar = rootView.findViewById(R.id.title_bar);
        refreshView = rootView.findViewById(R.id.refresh_view);
        nslContent = rootView.findViewById(R.id.nsl_content);
        webView = rootView.findViewById(R.id.web_view);
        ivImg = rootView.findViewById(R.id.iv_img);
        ivShop = rootView.findViewById(R.id.iv_shop);
        tvName = rootView.findViewById(R.id.tv_name);
        tvShoppeName = rootView.findViewById(R.id.tv_shoppe_name);
        tvRawMaterial = rootView.findViewById(R.id.tv_raw_material);
        tvPriceSale = rootView.findViewById(R.id.tv_price_sale);
        tvPriceOrigin = rootView.findViewById(R.id.tv_price_origin);
        tvQi = rootView.findViewById(R.id.tv_qi);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeActivityGoodsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeActivityGoodsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached; the parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.take_activity_goods_preview, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeActivityGoodsPreviewBinding bind(@NonNull View rootView) {
        // Wraps the given tree as it is, with no checks beyond the constructor's lookups.
        return new TakeActivityGoodsPreviewBinding(rootView);
    }
}
