/*
 * Status view for the loading case, reporting view type 0. Each constructor inflates view_loading
 * into this view and sets no padding. The icon, text and click setters do nothing, so the layout
 * alone decides what the loading content looks like.
 */
package com.cyredex.retail.statusview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyredex.retail.statusview.Res;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultLoadingView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;


    public DefaultLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 加载加载中布局
     *
     * @param context 上下文环境
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8590, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 8590, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The return value is not kept because no child is looked up later.
        inflater.inflate(Res.Layout.view_loading, this);
    }

    @Override
    public int getTopPadding() {
        // Replaces the screen-based offset from AbstractStatusView with 0.
        return 0;
    }

    /**
     * 代表当前视图的类型
     */
    @Override
    public int getViewType() {
        // 0 separates this view from DefaultErrorView (1) and DefaultEmptyView (2).
        return 0;
    }

    @Override
    public void setStatusIcon(int id) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void setOnclickListener(View.OnClickListener listener) {

    }
}
