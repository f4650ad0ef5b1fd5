/*
 * ScrollView that reports scroll changes to a list of listeners and reports the bottom edge to one
 * listener. It forwards fling velocity to a listener before the normal fling runs. smoothScrollTo
 * animates to a target with its own runnable. The runnable reposts itself every 16ms until it
 * lands on the target. It holds only one scroll at a time: a new call stops the previous one
 * first.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class PullScrollView extends ScrollView {

	private OnFilingListener mOnFilingListener;
	private List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();
	private SmoothScrollRunnable mSmoothScrollRunnable;
	
	public interface OnGetBottomListener{
		public void onBottom();
	}
	
	private OnGetBottomListener onGetBottomListener;
	
	public void setOnGetBottomListener(OnGetBottomListener onGetBottomListener) {
		this.onGetBottomListener = onGetBottomListener;
	}

	final class SmoothScrollRunnable implements Runnable {
		
		private final Interpolator mInterpolator;
		private final int mScrollFromY;
		private final int mScrollToY;
		private final long mDuration;

		/**
		 * mStartTime -1 marks a run that has not started yet, and mCurrentY -1 makes sure the
		 * first run always reposts, unless the target itself is -1.
		 */
		private boolean mContinueRunning = true;
		private long mStartTime = -1;
		private int mCurrentY = -1;

		public SmoothScrollRunnable(int fromY, int toY, long duration) {
			mScrollFromY = fromY;
			mScrollToY = toY;
			mDuration = duration;
			mInterpolator = new DecelerateInterpolator();
			
		}

		@Override
		public void run() {

			// A zero or negative duration jumps straight to the target and does not repost.
			if (mDuration <= 0) {
				scrollTo(0, mScrollToY);
			} else {

				/**
				 * Only set mStartTime if this is the first time we're starting,
				 * else actually calculate the Y delta
				 */
				if (mStartTime == -1) {
					// The first run only records the start time; movement begins on the next
					// frame.
					mStartTime = System.currentTimeMillis();
				} else {

					/**
					 * Progress is computed in long, scaled to 0..1000
					 */
					long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime))
							/ mDuration;
					normalizedTime = Math.max(Math.min(normalizedTime, 1000),
							0);

					// Worked example: from 0 to 300 over 300ms, at 150ms normalizedTime is 500,
					// the decelerate curve gives 1 - 0.5² = 0.75, deltaY = round(-300 * 0.75) =
					// -225, so Y becomes 225.
					final int deltaY = Math
							.round((mScrollFromY - mScrollToY)
									* mInterpolator
											.getInterpolation(normalizedTime / 1000f));
					mCurrentY = mScrollFromY - deltaY;
					scrollTo(0, mCurrentY);
				}
				// If we're not at the target Y, keep going...
				if (mContinueRunning && mScrollToY != mCurrentY) {
					postDelayed(this, 16);
				}
			}
		}

		/**
		 * Clearing the flag and removing pending posts both stop it, whether it is queued or
		 * running.
		 */
		public void stop() {
			mContinueRunning = false;
			removeCallbacks(this);
		}
	}

	public interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}

	public interface OnFilingListener {
		public void onFiling(int velocityY);
	}

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OnFilingListener getmOnFilingListener() {
		return mOnFilingListener;
	}

	public void setmOnFilingListener(OnFilingListener mOnFilingListener) {
		this.mOnFilingListener = mOnFilingListener;
	}


	public SmoothScrollRunnable getmSmoothScrollRunnable() {
		return mSmoothScrollRunnable;
	}

	public void setmSmoothScrollRunnable(SmoothScrollRunnable mSmoothScrollRunnable) {
		this.mSmoothScrollRunnable = mSmoothScrollRunnable;
	}

	/**
	 * 添加滚动进行时需要回调的地方
	 */
	public void addOnScrollListener(OnScrollListener mOnScrollListener) {
		this.mOnScrollListeners.add(mOnScrollListener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Listeners run in the order they were added, each with the same values, before the bottom
		// check.
		for (OnScrollListener onScrollListener : mOnScrollListeners) {
			onScrollListener.onScroll(l, t, oldl, oldt);
		}
		if(getChildCount()>=1){
			// The bottom is reached only when the visible height plus scroll offset equals the
			// child's bottom exactly; a scroll that stops short by one pixel does not fire it.
			if(this.getHeight() + this.getScrollY() == this.getChildAt(this.getChildCount() - 1).getBottom()){
				if(onGetBottomListener!=null){
					 onGetBottomListener.onBottom();
				}
			}
		}
		
	}

	@Override
	public void fling(int velocityY) {
		
		// The listener sees the velocity before the scroll view starts the fling.
		if(mOnFilingListener!=null){
			mOnFilingListener.onFiling(velocityY);
		}
		super.fling(velocityY);
	}

	/**
	 * Any earlier animation is stopped first; if the view is already at the target nothing new is
	 * posted, and the stopped runnable stays stored.
	 */
	public void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
		if (null != mSmoothScrollRunnable) {
			mSmoothScrollRunnable.stop();
		}

		final int oldScrollValue = getScrollY();
		boolean post = oldScrollValue != newScrollValue;
		if (post) {
			mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue,
					newScrollValue, duration);
		}

		if (post) {
			// Post the runnable
			if (delayMillis > 0) {
				postDelayed(mSmoothScrollRunnable, delayMillis);
			} else {
				post(mSmoothScrollRunnable);
			}
		}
	}
	
}
