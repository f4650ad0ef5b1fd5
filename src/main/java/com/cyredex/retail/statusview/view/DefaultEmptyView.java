/*
 * Status view for the empty-data case, reporting view type 2. Each constructor inflates view_empty
 * into this view and pads its ll_http_end content layout with the top offset from
 * AbstractStatusView; that offset is ready because the parent constructor has already measured the
 * screen. setText and setStatusIcon look up their child views by id on every call. setGravity
 * always centers the content, and click listeners are ignored.
 */
package com.cyredex.retail.statusview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.retail.statusview.Res;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEmptyView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds this view itself, because inflate with a non-null root attaches the layout and returns
     * that root.
     */
    private View rootView;
    /**
     * Assigned once in initView; setGravity and setPadding dereference it, so they depend on
     * construction having finished.
     */
    private LinearLayout contentLayout;

    public DefaultEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void setStatusIcon(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8581, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8581, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Looked up on every call rather than cached, so it searches the children inflated from
        // view_empty.
        ImageView iv_http_end = rootView.findViewById(Res.Id.iv_http_end);
        iv_http_end.setImageResource(id);
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8580, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, changeQuickRedirect, false, 8580, new Class[]{String.class}, Void.TYPE);
            return;
        }

        TextView tv_http_end = rootView.findViewById(Res.Id.tv_http_end);
        tv_http_end.setText(text);
    }

    @Override
    public int getViewType() {
        // Type 2 sets this view apart from DefaultLoadingView (0) and DefaultErrorView (1).
        return 2;
    }

    @Override
    public void setOnclickListener(View.OnClickListener listener) {

    }

    /**
     * 加载空数据布局并设置顶部和底部间距
     *
     * @param context 上下文环境
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8579, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 8579, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(Res.Layout.view_empty, this);
        contentLayout = rootView.findViewById(Res.Id.ll_http_end);
        // Left and right stay 0; with a 1920-pixel screen the content starts 200 pixels down, and
        // the bottom offset comes from getBottomPadding.
        contentLayout.setPadding(0, getTopPadding(), 0, getBottomPadding());
    }

    /**
     * 设置位置居中
     */
    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8583, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8583, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The gravity argument is ignored and the content is always centered, unlike
        // DefaultErrorView, which applies the caller's value.
        contentLayout.setGravity(Gravity.CENTER);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8582, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8582, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setPadding(left, top, right, bottom);
        // The same insets go to both this view and the inner content layout, replacing the top
        // offset that initView set.
        contentLayout.setPadding(left, top, right, bottom);
    }
}
