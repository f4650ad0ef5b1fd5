/*
 * Empty-state panel that keeps all of EmptyView's behaviour and only swaps in a smaller layout
 * through getContent().
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyredex.retail.westore.base.R;
import com.meituan.robust.ChangeQuickRedirect;

public class SmallEmptyView extends EmptyView {
    /**
     * Hides EmptyView's field of the same name; the inherited guards still read EmptyView's one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmallEmptyView(Context context) {
        super(context);
    }

    public SmallEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmallEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Read during EmptyView's constructor; view_empty_small must contain tv_text1, iv_icon and
     * ll_content for the inherited setters to work.
     */
    @Override
    public int getContent() {
        return R.layout.view_empty_small;
    }
}
