/*
 * Base FrameLayout for status views that reads the display height once during construction and
 * derives layout defaults from it. Every constructor runs readScreenHeight right after the
 * superclass constructor, so a subclass that calls getTopPadding from its own constructor sees the
 * measured height. getView hands back the view itself, while setButtonText and setGravity do
 * nothing here and are left for subclasses to override.
 */
package com.cyredex.retail.statusview.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyredex.retail.statusview.IStatusView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractStatusView extends FrameLayout implements IStatusView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 手机屏幕的高度
     */
    private int screenHeight = 0;

    public AbstractStatusView(Context context) {
        super(context);
        readScreenHeight(context);
    }

    public AbstractStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readScreenHeight(context);
    }

    public AbstractStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readScreenHeight(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readScreenHeight(context);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 读取手机屏幕高度等参数
     *
     * @param context 上下文环境
     */
    private void readScreenHeight(Context context) {
        // If PatchProxy reports a replacement for this call, the replacement runs instead and the
        // body below is skipped; the same guard opens most methods in these files.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8577, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 8577, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come only from an Activity's window manager, reached either directly or as the
        // base context of a ContextThemeWrapper; any other context leaves dm unfilled, so its
        // heightPixels stays 0.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else if (context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getBaseContext() instanceof Activity) {
            ContextThemeWrapper themeWrapper = (ContextThemeWrapper) context;
            // The wrapped base context is known to be an Activity here.
            Activity activity = (Activity ) themeWrapper.getBaseContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        screenHeight = dm.heightPixels;
    }

    @Override
    public void setButtonText(String text) {

    }

    /**
     * 获取显示位置，默认居上
     * @return 对齐方式
     */
    public int getGravity() {
        return Gravity.TOP;
    }

    /**
     * 获取默认的顶部距离高度
     * @return 顶部距离，为屏幕高度的5/48
     */
    public int getTopPadding() {
        // Multiplying before dividing truncates only once: a 1920-pixel screen gives 1920*5/48 =
        // 200, and a 1280-pixel screen gives 6400/48 = 133.
        return screenHeight * 5 / 48;
    }

    public int getBottomPadding() {
        // Subclasses pass this value as the bottom padding of their content layout, so by default
        // they get no bottom offset.
        return 0;
    }


    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8578, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8578, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setGravity(int gravity) {

    }
}
