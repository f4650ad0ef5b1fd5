/*
 * Shows an empty-state panel. Each constructor inflates the layout named by getContent() into the
 * view itself, and the text and icon setters then look up their children by id inside that tree.
 * Subclasses change only the layout, so a replacement layout must carry the same ids. Clicks are
 * ignored, and setGravity also pushes the content row down by half of the screen height left over
 * after the dp_400 dimension.
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.retail.statusview.view.AbstractStatusView;
import com.cyredex.retail.westore.base.R;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyView extends AbstractStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds what inflate returned; because a root is passed, that is this view itself, so later
     * findViewById calls search the inflated children.
     */
    private View contentView;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // When a patch redirect reports the call as supported, its handling replaces the whole
        // body below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9987, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // getContent() runs inside the constructor, before a subclass's own fields are set, so
        // overrides must return a constant, as SmallEmptyView's does.
        contentView = LayoutInflater.from(context).inflate(getContent(), this);
    }

    /**
     * No-op: this view exposes nothing clickable, so any listener passed in is dropped.
     */
    @Override
    public void setOnclickListener(OnClickListener listener) {

    }

    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.tv_text1)).setText(text);
    }

    @Override
    public void setStatusIcon(int icon) {
        if (PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 9989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) contentView.findViewById(R.id.iv_icon)).setImageResource(icon);
    }

    /**
     * Layout inflated by initView; SmallEmptyView overrides it with a smaller layout that must
     * keep tv_text1, iv_icon and ll_content.
     */
    public int getContent() {
        return R.layout.view_empty;
    }

    /**
     * Type code 2 marks the empty state; ErrorView returns 1 and LoadingView returns 0.
     */
    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 9990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setGravity(gravity);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_content);
        ll.setGravity(gravity);
        // The cast requires ll_content's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Half of the screen height left after the dp_400 dimension, e.g. a 1920 px screen and a
        // 1200 px dimension give (1920 - 1200) / 2 = 360 px; integer division drops a half pixel,
        // and a screen shorter than the dimension gives a negative margin.
        layoutParams.topMargin = (DensityUtils.getScreenHeight() - contentView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_400)) / 2;
        // Setting the params again makes the row request a new layout with the changed margin.
        ll.setLayoutParams(layoutParams);
    }
}
