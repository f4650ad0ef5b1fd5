package com.cyredex.retail.immersive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws an activity's content under a transparent status bar.
 */
public class ImmersiveBar {

    private final Activity activity;

    private ImmersiveBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersiveBar with(Activity activity) {
        return new ImmersiveBar(activity);
    }

    public ImmersiveBar render() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return this;
    }

    /**
     * Keeps the title bar clear of the status bar drawn over the content: its top padding grows by
     * the status bar's height.
     */
    public ImmersiveBar titleView(View titleView) {
        final int top = titleView.getPaddingTop();
        titleView.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        titleView.requestApplyInsets();
        return this;
    }
}
