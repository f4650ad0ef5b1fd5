/*
 * Shows an error panel. Each constructor inflates the getContent() layout into the view, then
 * caches the ll_http_end row and pads it with the base class's top and bottom padding. Text, icon
 * and click listener go to children looked up by id in that tree, while padding and gravity go to
 * the cached row. Subclasses swap only the layout, which must keep the same ids.
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.retail.common.Res;
import com.cyredex.retail.statusview.view.AbstractStatusView;
import com.cyredex.retail.westore.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    /**
     * Set once in initView; setPadding and setGravity act on it directly.
     */
    private LinearLayout httpEndLayout;

    public ErrorView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9991, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView = LayoutInflater.from(context).inflate(getContent(), this);
        // Ids come from Res.Id rather than this module's R, so the inflated layout must define
        // ll_http_end or the next line fails on a null row.
        httpEndLayout = (LinearLayout) contentView.findViewById(Res.Id.ll_http_end);
        // Left and right padding are forced to 0 here; only top and bottom come from getTopPadding
        // and getBottomPadding.
        httpEndLayout.setPadding(0, getTopPadding(), 0, getBottomPadding());

    }

    @Override
    public void setOnclickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9994, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bt_http_end child receives the listener; taps elsewhere in the panel are not
        // routed to it.
        contentView.findViewById(Res.Id.bt_http_end).setOnClickListener(listener);
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9992, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) contentView.findViewById(Res.Id.tv_http_end)).setText(text);
    }

    @Override
    public void setStatusIcon(int icon) {
        if (PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 9993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) contentView.findViewById(Res.Id.iv_http_end)).setImageResource(icon);
    }

    public int getContent() {
        return R.layout.view_error;
    }

    /**
     * Type code 1 marks the error state.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 9995, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Padding is applied to this view and again to the inner row, so both insets count: a top
        // of 20 on each puts 40 px above the row's content when the row sits at the top.
        super.setPadding(left, top, right, bottom);
        httpEndLayout.setPadding(left, top, right, bottom);
    }

    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 9996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the inner row is aligned; unlike EmptyView, super.setGravity is not called, so this
        // view's own gravity stays as it was.
        httpEndLayout.setGravity(gravity);
    }
}
