/*
 * The PopupWindow is created lazily in show(), so the three init hooks run once. Later shows reuse
 * the same view and whatever state it holds. dismiss() only hides the popup, and the next show()
 * displays the same instance again.
 */
package com.cyredex.retail.westore.base.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup built from the layout getContentView() names. The layout is inflated and initView,
 * initData and initListener run on the first show, after the subclass's own fields are set. A tap
 * outside dismisses it.
 */
public abstract class BasePopupWindow {
    protected Context mContext;
    private PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
    }

    public abstract int getContentView();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    /** Shows the popup below anchor, moved by x and y. */
    public void show(View anchor, int x, int y) {
        if (mPopupWindow == null) {
            // Inflated with no parent, so the root's XML layout size is dropped and the
            // WRAP_CONTENT values below decide it.
            View view = LayoutInflater.from(mContext).inflate(getContentView(), null);
            // The last argument makes the popup focusable, so it takes key input such as Back.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            // Gives the popup a background, which older platform versions need before a tap
            // outside dismisses it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView(view);
            initData();
            initListener();
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        // Before the first show there is no popup, and nothing happens.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
