/*
 * Footer view for a pull-up list that changes its hint text and a spinning progress image to match
 * each loading state. Both constructors run init, which finds child views by id and resets the
 * state. So the views from the pull_to_load_footer layout must already be attached by the time the
 * super constructor returns. The spinner is only made visible and animated in onRefreshing. Every
 * other state transition hides it, and so does the no-more-data state.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class FooterLoadingLayout extends LoadingLayout{
	
	protected RelativeLayout mHeaderContainer;
	protected ImageView mProgressImageView;
	protected TextView mHintView;
	protected Animation mProgressAnimation;
	
	public FooterLoadingLayout(Context context) {
		super(context);
		init(context);
	}
	
	public FooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * The views are looked up by id on this layout, not on a fresh inflation, so a null container
	 * or image here means the footer layout was not attached yet; setState(RESET) at the end gives
	 * the hint its initial text.
	 */
	protected void init(Context context){
		
		mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_loadmore_content);
		mProgressImageView = (ImageView) findViewById(R.id.pull_to_loadmore_progressbar);
		mProgressAnimation = AnimationUtils.loadAnimation(context,
				R.anim.progess_bar);
		mHintView = (TextView) findViewById(R.id.pull_to_loadmore_textview);
		mProgressImageView.clearAnimation();
		setState(State.RESET);
	}
	
	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		View container = LayoutInflater.from(context).inflate(
				R.layout.pull_to_load_footer, null);
		return container;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * Trigger distance is the content height plus 25dp, or 50dp when the container was never
	 * found; with density 2 and an 80px container that is 80 + 50 = 130px, and before layout
	 * getHeight() is 0 so only the 25dp part remains.
	 */
	@Override
	public int getOnRefeshSize() {
		return mHeaderContainer!=null?mHeaderContainer.getHeight()+(int)(getResources().getDisplayMetrics().density*25):(int)(getResources().getDisplayMetrics().density*50);
	}

	/**
	 * The spinner is stopped and hidden before the base class handles the new state, so it stays
	 * hidden unless onRefreshing turns it back on.
	 */
	@Override
	protected void onStateChanged(State curState, State oldState) {
		mProgressImageView.clearAnimation();
		mProgressImageView.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
		mProgressAnimation.cancel();
	}

	@Override
	protected void onPullToRefresh() {
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.pull_to_loadmore_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.pull_to_loadmore_hint_ready);

	}

	@Override
	protected void onRefreshing() {
		mProgressImageView.setVisibility(View.VISIBLE);
		mProgressImageView.startAnimation(mProgressAnimation);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.pull_to_loadmore_hint_loading);

	}

	@Override
	protected void onNoMoreData() {
		mProgressImageView.clearAnimation();
		mProgressImageView.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(R.string.pull_to_refresh_no_more_data);
	}

}
