/*
 * Holds typed references to every view of the order detail screen, rsvt_fragment_order_detail,
 * under a FrameLayout root. The private constructor finds all 38 child ids once, so callers read
 * fields such as tvOrderStatus or tvButton1 instead of searching the tree again. Instances come
 * only from bind, either directly or after an inflate overload builds the tree. That keeps the
 * root cast and every lookup in one place.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_order_detail.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentOrderDetailBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so that getRoot can return a narrower type than the View that
     * ViewBinding declares.
     */
    private final android.widget.FrameLayout rootView;
    /**
     * content and nvList are containers. Their children are still found straight from the root,
     * because findViewById searches the whole subtree.
     */
    public final android.widget.LinearLayout content;
    public final androidx.core.widget.NestedScrollView nvList;
    /**
     * Status fields: tvOrderStatus, ivStatusArrow, tvOrderStatusTip and tvCountTime, with llTip as
     * a LinearLayout. These are only references; their text and visibility are set by the code
     * that owns the binding.
     */
    public final android.widget.TextView tvOrderStatus;
    public final android.widget.ImageView ivStatusArrow;
    public final android.widget.TextView tvOrderStatusTip;
    public final android.widget.TextView tvCountTime;
    public final android.widget.LinearLayout llTip;
    /**
     * clRefund, clRemark and clPay are all cast to LinearLayout. The layout must declare a
     * LinearLayout, or a subclass, at each of those ids, or the constructor throws.
     */
    public final android.widget.LinearLayout clRefund;
    public final android.widget.TextView tvRefund;
    public final android.widget.TextView tvRefundDetail;
    /**
     * Shop fields: icon, name, address and contact value. ivContact is a separate ImageView from
     * tvContactValue, so each can be handled on its own.
     */
    public final android.widget.ImageView ivShopIcon;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvShopAddress;
    public final android.widget.TextView tvContactValue;
    public final android.widget.ImageView ivContact;
    /**
     * Among the labels, only tvAtmosphereKey, tvOrderTsn and tvPayTimeKey get fields. Those are
     * the only labels whose text or visibility the binding can change.
     */
    public final android.widget.TextView tvAtmosphereKey;
    public final android.widget.TextView tvAtmosphereValue;
    public final android.widget.TextView tvDinnerTimeValue;
    public final android.widget.TextView tvTableInfoValue;
    public final android.widget.TextView tvBookAmountValue;
    public final android.widget.LinearLayout clRemark;
    public final android.widget.TextView tvOrderRemarkValue;
    public final android.widget.TextView tvRefundRuleValue;
    /**
     * tvCustomerPhone and ivCustomerContact follow the same shape as tvContactValue and ivContact:
     * a TextView plus its own ImageView.
     */
    public final android.widget.TextView tvCustomerPhone;
    public final android.widget.ImageView ivCustomerContact;
    public final android.widget.TextView tvOrderIdValue;
    /**
     * tvCopy is a plain TextView. Any action on it has to be wired up by the caller.
     */
    public final android.widget.TextView tvCopy;
    public final android.widget.TextView tvOrderCreateTimeValue;
    public final android.widget.TextView tvOrderTsn;
    public final android.widget.TextView tvOrderTsnValue;
    public final android.widget.TextView tvPayTimeKey;
    public final android.widget.TextView tvPayTimeValue;
    public final android.widget.LinearLayout clPay;
    public final android.widget.TextView tvPayValue;
    /**
     * viewBottom is a LinearLayout, and tvButton1 and tvButton2 are TextViews. The binding gives
     * the two buttons no fixed role; they are named by position only.
     */
    public final android.widget.LinearLayout viewBottom;
    public final android.widget.TextView tvButton1;
    public final android.widget.TextView tvButton2;
    /**
     * Cast to FrameLayout, the same type the news list, order list, seat setup and table bindings
     * use for ll_http_status.
     */
    public final android.widget.FrameLayout llHttpStatus;

    /**
     * The 38 lookups run in field order, and each one searches the subtree from the root.
     * findViewById returns the first match, so each id must be unique within the layout for the
     * right view to be found.
     */
    private RsvtFragmentOrderDetailBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.content = (android.widget.LinearLayout) rootView.findViewById(R.id.content);
        this.nvList = (androidx.core.widget.NestedScrollView) rootView.findViewById(R.id.nv_list);
        this.tvOrderStatus = (android.widget.TextView) rootView.findViewById(R.id.tv_order_status);
        this.ivStatusArrow = (android.widget.ImageView) rootView.findViewById(R.id.iv_status_arrow);
        this.tvOrderStatusTip = (android.widget.TextView) rootView.findViewById(R.id.tv_order_status_tip);
        this.tvCountTime = (android.widget.TextView) rootView.findViewById(R.id.tv_count_time);
        this.llTip = (android.widget.LinearLayout) rootView.findViewById(R.id.ll_tip);
        this.clRefund = (android.widget.LinearLayout) rootView.findViewById(R.id.cl_refund);
        this.tvRefund = (android.widget.TextView) rootView.findViewById(R.id.tv_refund);
        this.tvRefundDetail = (android.widget.TextView) rootView.findViewById(R.id.tv_refund_detail);
        this.ivShopIcon = (android.widget.ImageView) rootView.findViewById(R.id.iv_shop_icon);
        this.tvShopName = (android.widget.TextView) rootView.findViewById(R.id.tv_shop_name);
        this.tvShopAddress = (android.widget.TextView) rootView.findViewById(R.id.tv_shop_address);
        this.tvContactValue = (android.widget.TextView) rootView.findViewById(R.id.tv_contact_value);
        this.ivContact = (android.widget.ImageView) rootView.findViewById(R.id.iv_contact);
        this.tvAtmosphereKey = (android.widget.TextView) rootView.findViewById(R.id.tv_atmosphere_key);
        this.tvAtmosphereValue = (android.widget.TextView) rootView.findViewById(R.id.tv_atmosphere_value);
        this.tvDinnerTimeValue = (android.widget.TextView) rootView.findViewById(R.id.tv_dinner_time_value);
        this.tvTableInfoValue = (android.widget.TextView) rootView.findViewById(R.id.tv_table_info_value);
        this.tvBookAmountValue = (android.widget.TextView) rootView.findViewById(R.id.tv_book_amount_value);
        this.clRemark = (android.widget.LinearLayout) rootView.findViewById(R.id.cl_remark);
        this.tvOrderRemarkValue = (android.widget.TextView) rootView.findViewById(R.id.tv_order_remark_value);
        this.tvRefundRuleValue = (android.widget.TextView) rootView.findViewById(R.id.tv_refund_rule_value);
        this.tvCustomerPhone = (android.widget.TextView) rootView.findViewById(R.id.tv_customer_phone);
        this.ivCustomerContact = (android.widget.ImageView) rootView.findViewById(R.id.iv_customer_contact);
        this.tvOrderIdValue = (android.widget.TextView) rootView.findViewById(R.id.tv_order_id_value);
        this.tvCopy = (android.widget.TextView) rootView.findViewById(R.id.tv_copy);
        this.tvOrderCreateTimeValue = (android.widget.TextView) rootView.findViewById(R.id.tv_order_create_time_value);
        this.tvOrderTsn = (android.widget.TextView) rootView.findViewById(R.id.tv_order_tsn);
        this.tvOrderTsnValue = (android.widget.TextView) rootView.findViewById(R.id.tv_order_tsn_value);
        this.tvPayTimeKey = (android.widget.TextView) rootView.findViewById(R.id.tv_pay_time_key);
        this.tvPayTimeValue = (android.widget.TextView) rootView.findViewById(R.id.tv_pay_time_value);
        this.clPay = (android.widget.LinearLayout) rootView.findViewById(R.id.cl_pay);
        this.tvPayValue = (android.widget.TextView) rootView.findViewById(R.id.tv_pay_value);
        this.viewBottom = (android.widget.LinearLayout) rootView.findViewById(R.id.view_bottom);
        this.tvButton1 = (android.widget.TextView) rootView.findViewById(R.id.tv_button1);
        this.tvButton2 = (android.widget.TextView) rootView.findViewById(R.id.tv_button2);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If the inflater attached the view, it would return the parent instead of the layout root.
     * Inflating detached and adding the view by hand keeps the FrameLayout cast in bind valid in
     * both cases.
     */
    public static RsvtFragmentOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rsvt_fragment_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a tree that is already inflated and casts its root to FrameLayout before any
     * lookup.
     */
    public static RsvtFragmentOrderDetailBinding bind(View rootView) {
        return new RsvtFragmentOrderDetailBinding((android.widget.FrameLayout) rootView);
    }
}
