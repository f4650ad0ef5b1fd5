/*
 * Header view for pull-to-refresh that grows a round icon as the user pulls and slides two
 * background images. While refreshing, it loops a four-frame icon animation. On reset, a move-in
 * animation plays; when it ends, the icon collapses, a listener is notified, and the backgrounds
 * are cleared. The icon is hidden by scaling it to zero, not by changing its visibility, so onPull
 * and onReleaseToRefresh can grow it in place.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

import com.nineoldandroids.view.ViewHelper;

@SuppressLint("NewApi") 
public class HeaderLoadingLayout extends LoadingLayout {

	protected RelativeLayout mHeaderContainer;
	private ImageView mProgressImageView;
	private TextView mPullTextView;
	private Animation mMoveAnimation;
	private Animation mBGMoveAnimation1;
	private Animation mBGMoveAnimation2;
	private ImageView mBGImageView1;
	private ImageView mBGImageView2;
	private AnimationDrawable mRunAnim;
	private OnAnimationEndListener mOnAnimationEndListener;
	
	public interface OnAnimationEndListener{
		public void onAnimationEnd();
	}

	public void setmOnAnimationEndListener(OnAnimationEndListener mOnAnimationEndListener) {
		this.mOnAnimationEndListener = mOnAnimationEndListener;
	}

	public HeaderLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public HeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Views come from the pull_to_refresh_header layout, found by id, so it must be attached
	 * before the super constructor returns; the three tween animations are loaded once and reused
	 * on every pull.
	 */
	private void init(final Context context) {
		mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		mPullTextView = (TextView) findViewById(R.id.pull_text);
		mProgressImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_progressbar);
		mBGImageView1 = (ImageView) findViewById(R.id.pull_to_refresh_bg_01);
		mBGImageView2 = (ImageView) findViewById(R.id.pull_to_refresh_bg_02);
		mBGMoveAnimation1 = AnimationUtils.loadAnimation(context,
				R.anim.pull_bg_anim1);
		mBGMoveAnimation2 = AnimationUtils.loadAnimation(context,
				R.anim.pull_bg_anim2);
		mMoveAnimation = AnimationUtils.loadAnimation(context,
				R.anim.in_from_left);
		mMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// End of the reset move-in: the icon shrinks back to zero, the external listener runs
			// first, then the frame loop stops, and the backgrounds are cleared 150ms later so
			// their slide does not cut off together with the icon.
			@Override
			public void onAnimationEnd(Animation animation) {
				ViewHelper.setScaleX(mProgressImageView, 0.0F);
				ViewHelper.setScaleY(mProgressImageView, 0.0F);
				if(mOnAnimationEndListener!=null)
				mOnAnimationEndListener.onAnimationEnd();
				mRunAnim.stop();
				mMoveAnimation.cancel();

				postDelayed(new Runnable() {
					@Override
					public void run() {
						mBGImageView1.clearAnimation();
						mBGImageView2.clearAnimation();
					}
				},150);
			}
		});
		
		// Four frames of 100ms each, repeating (not one-shot), give a 400ms loop that runs from
		// onRefreshing until the reset animation ends.
		mRunAnim = new AnimationDrawable();
		mRunAnim.addFrame(this.getResources().getDrawable(R.drawable.icon_refresh_01), 100);
		mRunAnim.addFrame(this.getResources().getDrawable(R.drawable.icon_refresh_02), 100);
		mRunAnim.addFrame(this.getResources().getDrawable(R.drawable.icon_refresh_03), 100);
		mRunAnim.addFrame(this.getResources().getDrawable(R.drawable.icon_refresh_04), 100);
		mRunAnim.setOneShot(false);
	    // setBackground exists only from API 16; older versions need setBackgroundDrawable, and
	    // the lint warning for this is suppressed at class level.
	    if(Build.VERSION.SDK_INT>=16){
	    	mProgressImageView.setBackground(mRunAnim);
	    }else{
	    	mProgressImageView.setBackgroundDrawable(mRunAnim);
	    }
	    mProgressImageView.clearAnimation();
	    // Scale 0 with VISIBLE keeps the icon invisible yet laid out, so scaling alone can reveal
	    // it later.
	    ViewHelper.setScaleX(mProgressImageView, 0.0F);
		ViewHelper.setScaleY(mProgressImageView, 0.0F);
		mProgressImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * Trigger distance is content height plus 5dp, or 100dp without a container; at density 3 a
	 * 150px container gives 150 + 15 = 165px.
	 */
	@Override
	public int getOnRefeshSize() {
		return mHeaderContainer != null ? mHeaderContainer.getHeight()
				+ (int) (getResources().getDisplayMetrics().density * 5)
				: (int) (getResources().getDisplayMetrics().density * 100);
	}
	
	/**
	 * Height of this whole header view, which can differ from the content container used by
	 * getOnRefeshSize.
	 */
	public int getHeaderHeight(){
		return getHeight();
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		View container = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, null);
		return container;
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		super.onStateChanged(curState, oldState);
	}

	/**
	 * Only starts the move-in; all cleanup happens in the animation's end listener set up in init.
	 */
	@Override
	protected void onReset() {
	    mProgressImageView.startAnimation(mMoveAnimation);
	}

	@Override
	protected void onPullToRefresh() {
		mPullTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	/**
	 * Past the trigger point the icon snaps to full size, whatever the last pull scale was.
	 */
	@Override
	protected void onReleaseToRefresh() {
		ViewHelper.setScaleX(mProgressImageView, 1.0F);
		ViewHelper.setScaleY(mProgressImageView, 1.0F);
		
		mPullTextView.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		mRunAnim.start();
		mPullTextView.setText(R.string.pull_to_refresh_header_hint_loading);
	}
	
	/**
	 * The icon follows the pull fraction only up to 1 (0.4 gives 40% size), and any larger scale
	 * leaves it as last set. The background slides are started only when none is attached, so
	 * repeated calls during one pull do not restart them.
	 */
	@Override
	public void onPull(float scale) {
		super.onPull(scale);
		if(scale<=1){
			ViewHelper.setScaleX(mProgressImageView, scale);
			ViewHelper.setScaleY(mProgressImageView, scale);		
		}
			if (mBGImageView1.getAnimation() == null) {
				mBGImageView1.startAnimation(mBGMoveAnimation1);
			}
			if (mBGImageView2.getAnimation() == null) {
				mBGImageView2.startAnimation(mBGMoveAnimation2);
			}
	}
	
}
