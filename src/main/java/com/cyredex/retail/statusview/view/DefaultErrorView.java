/*
 * Status view for the error case, reporting view type 1. Constructors inflate view_error into this
 * view and give its ll_http_end content layout a top offset of 5/48 of the screen height, taken
 * from AbstractStatusView. Callers can change the icon and message, attach a click listener to the
 * bt_http_end button, and set the content's gravity and padding. Each of these works on views that
 * initView created, either by looking them up again or through the cached content layout.
 */
package com.cyredex.retail.statusview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.retail.statusview.Res;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultErrorView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refers to this view itself, because inflating with this as root returns that root; lookups
     * through it search the inflated children.
     */
    private View rootView;
    /**
     * Assigned only in initView, which every constructor calls before any other method can reach
     * the object.
     */
    private LinearLayout contentLayout;

    public DefaultErrorView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    @Override
    public void setStatusIcon(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8586, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8586, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Found by id on each call; id is a drawable resource id handed straight to
        // setImageResource.
        ImageView iv_http_end = rootView.findViewById(Res.Id.iv_http_end);
        iv_http_end.setImageResource(id);
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8585, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, changeQuickRedirect, false, 8585, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The message is set exactly as given, with no trimming or default.
        TextView tv_http_end = rootView.findViewById(Res.Id.tv_http_end);
        tv_http_end.setText(text);
    }

    @Override
    public int getViewType() {
        // Type 1 marks the error view; DefaultLoadingView uses 0 and DefaultEmptyView uses 2.
        return 1;
    }

    /**
     * 设置提示框底部按钮的点击事件
     *
     * @param listener 点击事件接口
     */
    @Override
    public void setOnclickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 8587, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, changeQuickRedirect, false, 8587, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // Of the three default views, only this one wires a listener to a button; per
        // View.setOnClickListener, the new listener replaces any earlier one.
        View button = rootView.findViewById(Res.Id.bt_http_end);
        button.setOnClickListener(listener);
    }

    /**
     * 加载错误提示布局并设置顶部和底部间距
     * @param context 上下文环境
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8584, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 8584, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(Res.Layout.view_error, this);
        contentLayout = rootView.findViewById(Res.Id.ll_http_end);
        // Left and right padding stay 0; the top offset comes from getTopPadding and the bottom
        // one from getBottomPadding, both defined on AbstractStatusView.
        contentLayout.setPadding(0, getTopPadding(), 0, getBottomPadding());
    }

    /**
     * 设置内容的对齐方式
     */
    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8589, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8589, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike DefaultEmptyView, the caller's gravity is applied to the content layout rather
        // than to this FrameLayout.
        contentLayout.setGravity(gravity);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8588, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8588, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Padding is set on this view first and then copied to the content layout, overwriting the
        // offset applied in initView.
        super.setPadding(left, top, right, bottom);
        contentLayout.setPadding(left, top, right, bottom);
    }
}
