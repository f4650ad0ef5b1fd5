/*
 * Loading panel that keeps all of LoadingView's behaviour and only swaps in a smaller layout
 * through getContent().
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyredex.retail.westore.base.R;
import com.meituan.robust.ChangeQuickRedirect;

public class SmallLoadingView extends LoadingView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmallLoadingView(Context context) {
        super(context);
    }

    public SmallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmallLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Read during LoadingView's constructor; since LoadingView never looks inside its layout,
     * view_load_small needs no particular ids and is simply attached.
     */
    @Override
    public int getContent() {
        return R.layout.view_load_small;
    }

}
