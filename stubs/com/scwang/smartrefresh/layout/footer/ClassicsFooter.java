package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Stand-in for SmartRefreshLayout 1.x {@code footer.ClassicsFooter}: an icon and a line of text,
 * the arrow while pulling up, the progress icon while loading, and the srl_footer_* texts.
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    private final ImageView iconView;
    private final TextView titleText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Both start at 0, so the icon stays blank until they are set, while the library draws a
     * default arrow and spinner.
     */
    private int progressResource;
    private int arrowResource;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleText = new TextView(context);
        titleText.setText(R.string.srl_footer_pulling);
        center.addView(iconView, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        center.addView(titleText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, SmartUtil.dp2px(60));
        params.addRule(CENTER_IN_PARENT);
        addView(center, params);
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public void setProgressResource(int resId) {
        progressResource = resId;
    }

    public void setArrowResource(int resId) {
        arrowResource = resId;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Clearing the flag here keeps the nothing text, while the library resets the text and
        // arrow at once.
        this.noMoreData = noMoreData;
        if (noMoreData) {
            titleText.setText(R.string.srl_footer_nothing);
            iconView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            titleText.setText(success ? R.string.srl_footer_finish : R.string.srl_footer_failed);
            iconView.setVisibility(View.GONE);
        }
        // Returns 0, so the footer closes at once. Unless it is in the no-more-data state, the
        // library's footer waits its finish duration, 500 ms by default.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        if (newState == RefreshState.PullUpToLoad || newState == RefreshState.ReleaseToLoad) {
            titleText.setText(newState == RefreshState.PullUpToLoad ? R.string.srl_footer_pulling : R.string.srl_footer_release);
            iconView.setImageResource(arrowResource);
            iconView.setVisibility(View.VISIBLE);
        } else if (newState == RefreshState.Loading) {
            titleText.setText(R.string.srl_footer_loading);
            iconView.setImageResource(progressResource);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
