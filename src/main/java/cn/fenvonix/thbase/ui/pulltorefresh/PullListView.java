/*
 * ListView for use inside a pull-to-refresh parent that decides, gesture by gesture, whether that
 * parent may take over touch events. It also shows a "no more data" footer, but only when the list
 * count reaches a threshold. Touch handling keeps one flag: a downward drag while the list is
 * already at its top clears the flag, so the parent can intercept. Any other move sets the flag
 * again, and so does any data change. setToInterceptTouch(false) turns all of this off.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class PullListView extends ListView {
	
	private TextView mFootTextView;
	private View mFootView;
	private int mLastMotionY;
	/**
	 * True asks the parent not to intercept; it is cleared by a downward drag at the top or an
	 * empty list, and set again by other moves, data changes or setBottomFlag.
	 */
	private boolean isInterceptTouch = true;
	private boolean isToInterceptTouch=true;
	private boolean isObserverRegistered;

	// 数据少于这个数量时，隐藏没有更多数据的FootView
	private int mMineItemToShowNoMore = 4;
	
	public void setMinItemToShowNoMore(int minItemToShowNoMore) {
		this.mMineItemToShowNoMore = minItemToShowNoMore;
	}

	public void setToInterceptTouch(boolean isToInterceptTouch){
		this.isToInterceptTouch=isToInterceptTouch;
	}

	/**
	 * 默认为true,可以不设置
	 * @param isFootViewAble 是否显示没有更多数据 选择删除FootView
	 */
	public void setFootViewAble(boolean isFootViewAble) {
		// Only removes the footer; passing true does not add it back, and a removal failure is
		// printed and ignored.
		if(!isFootViewAble && getFooterViewsCount()>0){
			try{
			removeFooterView(mFootView);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public PullListView(Context context) {
		this(context, null);
	}
	
	public PullListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListView(context);
	}

	private void initListView(Context context) {
		// The footer is added in the constructor, before any adapter, so it exists for the whole
		// life of the list unless setFootViewAble(false) removes it.
		mFootView = inflate(context, R.layout.no_more_data, null);
		mFootTextView = (TextView) mFootView.findViewById(R.id.no_more_data_text);
		addFooterView(mFootView);
		setFooterDividersEnabled(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isToInterceptTouch){
			if(isInterceptTouch){
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(hasWindowFocus){
			// Counts include any header and footer views of the wrapping adapter, so with the
			// default threshold 4, three items plus the footer give 4 and the footer stays
			// visible.
			if(getCount()<mMineItemToShowNoMore){
				mFootView.setVisibility(View.GONE);
			}else{
				mFootView.setVisibility(View.VISIBLE);
			}
			final ListAdapter adapter = getAdapter();
			if(adapter!=null && !isObserverRegistered){
				// One observer for the adapter, though the window gains focus again and again.
				isObserverRegistered=true;
				// Bound to the adapter present at the first focus gain; each change re-enables the
				// no-intercept request and applies the same threshold rule as above.
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						super.onChanged();
						isInterceptTouch=true;
						if(adapter.getCount()<mMineItemToShowNoMore){
							mFootView.setVisibility(View.GONE);
						}else{
							mFootView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onInvalidated() {
						super.onInvalidated();
						isInterceptTouch=true;
						if(adapter.getCount()<mMineItemToShowNoMore){
							mFootView.setVisibility(View.GONE);
						}else{
							mFootView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}
	}



	public void setFootText(int stringR){
		mFootTextView.setText(stringR);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(isToInterceptTouch){
			// Raw screen Y is used so that the delta is not affected by the list's own scrolling.
			final int y = (int) ev.getRawY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// With no children the parent may always intercept; otherwise a drag down of any
				// size while item 0 is visible and its top is not above the list lets the parent
				// take it. For example, from y 400 to 410 at the top gives deltaY 10 and clears
				// the flag.
				final View fristChildView = getChildAt(0);
				final View lastChildView = getChildAt(getChildCount() - 1);
				if (getChildCount() == 0 || (fristChildView == null || lastChildView == null)) {
					isInterceptTouch = false;
		
				} else {
					final int deltaY = y - mLastMotionY;
					if (deltaY > 0 && fristChildView.getTop() >= 0 && getFirstVisiblePosition() == 0) {
						isInterceptTouch = false;
					} else {
						isInterceptTouch = true;
					}
					mLastMotionY = y;
				}
				getParent().requestDisallowInterceptTouchEvent(isInterceptTouch);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	public void setBottomFlag(boolean flag){
		this.isInterceptTouch=flag;
	}
	
	
}
