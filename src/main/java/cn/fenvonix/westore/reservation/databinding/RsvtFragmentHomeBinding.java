/*
 * Binds the rsvt_fragment_home layout: a FrameLayout root and 29 child views, mostly TextViews,
 * plus the com.haibin.calendarview CalendarView, the module's own MarqueeView and
 * TableHorizontalLayout, a SmartRefreshLayout, and a RadioGroup with two RadioButtons. The private
 * constructor, called only from bind, resolves every view by id in one pass; the inflate overloads
 * create the root and optionally attach it before binding. The fields are final, so a binding
 * always refers to the views of the root it was built from.
 */
package cn.fenvonix.westore.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;

/**
 * View binding of rsvt_fragment_home.xml, as the view binding generator writes it.
 */
public final class RsvtFragmentHomeBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvManageTime;
    public final com.haibin.calendarview.CalendarView calendarView;
    public final android.widget.TextView tvNoContent;
    public final cn.fenvonix.westore.reservation.widget.marquee.MarqueeView marqueeView;
    public final android.widget.TextView tvCount;
    public final android.widget.ImageView ivArrow;
    public final com.cyredex.retail.refresh.SmartRefreshLayout refreshView;
    public final cn.fenvonix.westore.reservation.function.home.tablelayout.TableHorizontalLayout table;
    public final android.widget.RelativeLayout rlManage;
    public final android.widget.RadioGroup rgManage;
    public final android.widget.RadioButton rbStart;
    public final android.widget.RadioButton rbStop;
    public final android.widget.TextView tvConfirm;
    public final android.widget.FrameLayout llHttpStatus;
    public final android.widget.TextView tvDateLeft;
    public final android.widget.TextView tvDateRight;
    public final android.widget.LinearLayout clOrderDetail;
    public final android.widget.TextView tvOrderStatus;
    public final android.widget.TextView tvOrderId;
    public final android.widget.TextView tvContactValue;
    public final android.widget.ImageView ivContact;
    public final android.widget.TextView tvAtmosphereKey;
    public final android.widget.TextView tvAtmosphereValue;
    public final android.widget.TextView tvDinnerTimeValue;
    public final android.widget.TextView tvTableInfoValue;
    public final android.widget.TextView tvBookAmountValue;
    public final android.widget.TextView btGoDetail;
    public final android.widget.TextView btConfirmArriveShop;

    /**
     * Every lookup searches the whole tree under rootView and takes the first match, so each id
     * must be unique there for its field to get the intended view; an absent id gives null, a
     * wrong view type a ClassCastException.
     */
    private RsvtFragmentHomeBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.tvDate = (android.widget.TextView) rootView.findViewById(R.id.tv_date);
        this.tvManageTime = (android.widget.TextView) rootView.findViewById(R.id.tv_manage_time);
        // The view with id calendar_view must be the com.haibin.calendarview type, or this cast
        // fails.
        this.calendarView = (com.haibin.calendarview.CalendarView) rootView.findViewById(R.id.calendar_view);
        this.tvNoContent = (android.widget.TextView) rootView.findViewById(R.id.tv_no_content);
        this.marqueeView = (cn.fenvonix.westore.reservation.widget.marquee.MarqueeView) rootView.findViewById(R.id.marquee_view);
        this.tvCount = (android.widget.TextView) rootView.findViewById(R.id.tv_count);
        this.ivArrow = (android.widget.ImageView) rootView.findViewById(R.id.iv_arrow);
        this.refreshView = (com.cyredex.retail.refresh.SmartRefreshLayout) rootView.findViewById(R.id.refresh_view);
        // table is cast to the module's TableHorizontalLayout, so the layout must declare that
        // class for id table.
        this.table = (cn.fenvonix.westore.reservation.function.home.tablelayout.TableHorizontalLayout) rootView.findViewById(R.id.table);
        this.rlManage = (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_manage);
        this.rgManage = (android.widget.RadioGroup) rootView.findViewById(R.id.rg_manage);
        // rbStart and rbStop are found from the root directly, not through rgManage, so the lookup
        // works wherever they sit in the tree.
        this.rbStart = (android.widget.RadioButton) rootView.findViewById(R.id.rb_start);
        this.rbStop = (android.widget.RadioButton) rootView.findViewById(R.id.rb_stop);
        this.tvConfirm = (android.widget.TextView) rootView.findViewById(R.id.tv_confirm);
        this.llHttpStatus = (android.widget.FrameLayout) rootView.findViewById(R.id.ll_http_status);
        this.tvDateLeft = (android.widget.TextView) rootView.findViewById(R.id.tv_date_left);
        this.tvDateRight = (android.widget.TextView) rootView.findViewById(R.id.tv_date_right);
        // The views from here on are resolved from rootView like the rest, whatever their nesting
        // under clOrderDetail.
        this.clOrderDetail = (android.widget.LinearLayout) rootView.findViewById(R.id.cl_order_detail);
        this.tvOrderStatus = (android.widget.TextView) rootView.findViewById(R.id.tv_order_status);
        this.tvOrderId = (android.widget.TextView) rootView.findViewById(R.id.tv_order_id);
        this.tvContactValue = (android.widget.TextView) rootView.findViewById(R.id.tv_contact_value);
        this.ivContact = (android.widget.ImageView) rootView.findViewById(R.id.iv_contact);
        this.tvAtmosphereKey = (android.widget.TextView) rootView.findViewById(R.id.tv_atmosphere_key);
        this.tvAtmosphereValue = (android.widget.TextView) rootView.findViewById(R.id.tv_atmosphere_value);
        this.tvDinnerTimeValue = (android.widget.TextView) rootView.findViewById(R.id.tv_dinner_time_value);
        this.tvTableInfoValue = (android.widget.TextView) rootView.findViewById(R.id.tv_table_info_value);
        this.tvBookAmountValue = (android.widget.TextView) rootView.findViewById(R.id.tv_book_amount_value);
        // btGoDetail and btConfirmArriveShop are cast to TextView, so any TextView subclass in the
        // XML, Button included, satisfies the cast.
        this.btGoDetail = (android.widget.TextView) rootView.findViewById(R.id.bt_go_detail);
        this.btConfirmArriveShop = (android.widget.TextView) rootView.findViewById(R.id.bt_confirm_arrive_shop);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static RsvtFragmentHomeBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent leaves the root's XML layout parameters unresolved until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    public static RsvtFragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is done below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rsvt_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RsvtFragmentHomeBinding bind(View rootView) {
        // The root must be a FrameLayout, else ClassCastException; bind also works on a root
        // inflated elsewhere, as long as it holds these ids.
        return new RsvtFragmentHomeBinding((android.widget.FrameLayout) rootView);
    }
}
