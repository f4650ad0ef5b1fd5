/*
 * Shows a loading panel by inflating the getContent() layout into the view in each constructor. No
 * reference to the inflated tree is kept, so the text, icon and click setters have nothing to act
 * on and do nothing. It reports type code 0 and a top padding of 0.
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyredex.retail.statusview.view.AbstractStatusView;
import com.cyredex.retail.westore.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9997, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The returned root is not stored because no method here looks anything up inside the
        // layout.
        LayoutInflater.from(context).inflate(getContent(), this);
    }

    /**
     * No-op: the loading text cannot be changed through this view.
     */
    @Override
    public void setText(String text) {

    }

    @Override
    public void setOnclickListener(OnClickListener listener) {

    }

    @Override
    public void setStatusIcon(int icon) {

    }

    public int getContent() {
        return R.layout.view_load;
    }

    /**
     * Type code 0 marks the loading state.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Replaces the base value with 0, so callers asking this view for its top padding get no
     * offset, whereas ErrorView pads its row with the base value.
     */
    @Override
    public int getTopPadding() {
        return 0;
    }

}
