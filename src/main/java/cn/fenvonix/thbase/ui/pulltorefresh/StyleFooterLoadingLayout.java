/*
 * Restyles the footer loading layout so the progress image stays hidden and the state is shown by
 * the hint text alone. Reset and refreshing both show the same grey loading hint. The no-more-data
 * state swaps in a different message. The state callbacks rely on super.init having set
 * mProgressImageView and mHintView.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fenvonix.thbase.R;

public class StyleFooterLoadingLayout extends FooterLoadingLayout {
    public StyleFooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StyleFooterLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The base init runs before the image is touched; the image is hidden only if it exists at
        // that point.
        super.init(context);
        if (mProgressImageView != null) {
            mProgressImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReset() {
        mProgressImageView.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
        mHintView.setText(R.string.pull_to_loadmore_hint_loading);
    }

    @Override
    protected void onRefreshing() {
        mProgressImageView.setVisibility(View.GONE);
        mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_loadmore_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        // Stops any running animation before hiding the image. INVISIBLE keeps the image's space
        // in the layout, unlike the GONE used by the other states.
        mProgressImageView.clearAnimation();
        mProgressImageView.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setTextAppearance(getContext(), R.style.textstyle_dip_grey_12);
        mHintView.setText(R.string.pull_to_refresh_no_more_data);
    }

}
