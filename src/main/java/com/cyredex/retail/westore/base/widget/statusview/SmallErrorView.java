/*
 * Error panel that keeps all of ErrorView's behaviour and only swaps in a smaller layout through
 * getContent().
 */
package com.cyredex.retail.westore.base.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyredex.retail.westore.base.R;
import com.meituan.robust.ChangeQuickRedirect;

public class SmallErrorView extends ErrorView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmallErrorView(Context context) {
        super(context);
    }

    public SmallErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmallErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Read during ErrorView's constructor; view_error_small must contain ll_http_end, bt_http_end,
     * tv_http_end and iv_http_end, or initView and the inherited setters fail.
     */
    @Override
    public int getContent() {
        return R.layout.view_error_small;
    }
}
