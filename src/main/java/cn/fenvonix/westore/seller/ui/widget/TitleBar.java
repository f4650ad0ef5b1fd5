/*
 * Builds a header bar from the title_bar layout, inflated into this RelativeLayout: the attributed
 * constructors read styled attributes, inflate, then set up the back button, title text and right
 * action button from the stored fields. Back clicks call onBackPressed on the hosting Activity.
 * Action clicks go to the listener from setActionListener.
 */
package cn.fenvonix.westore.seller.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

	private boolean mBackEnable;

	private CharSequence mTitle;

	private Drawable mActionDrawable;

	private View.OnClickListener mActionListener;

	private int mBackgroundColor;

	private ImageButton ibBack;
	private TextView tvTitle;
	private ImageButton ibRightAction;

	public TitleBar(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
		inflateLayout();
		setupViews();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
		inflateLayout();
		setupViews();
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
		// Raw indices into the R.styleable.TitleBar array: 0 is read as title, 1 as background
		// color, 2 as the back flag (true when absent), 3 as the action drawable. They must match
		// that styleable's attribute order.
		mBackEnable = a.getBoolean(2, true);
		mTitle = a.getString(0);
		mActionDrawable = a.getDrawable(3);
		// The fallback color goes through ResourcesFinder so the lookup works on API levels before
		// and after M.
		int defaultBackgroundColor = ResourcesFinder.getColor(getResources(), R.color.colorPrimary);
		mBackgroundColor = a.getColor(1, defaultBackgroundColor);
		a.recycle();
	}

	private void inflateLayout() {
		inflate(getContext(), R.layout.title_bar, this);
	}

	private void setupViews() {
		setBackgroundColor(mBackgroundColor);

		ibBack = (ImageButton) findViewById(R.id.back);
		if (mBackEnable) {
			ibBack.setVisibility(View.VISIBLE);
			ibBack.setOnClickListener(this);
		} else {
			// INVISIBLE keeps the button's space in the layout, so the title does not move when
			// back is off.
			ibBack.setVisibility(View.INVISIBLE);
		}

		tvTitle = (TextView) findViewById(R.id.title);
		// A null or empty title leaves the text the layout already gives.
		if (!TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
		}

		ibRightAction = (ImageButton) findViewById(R.id.title_action);
		// The listener is attached even with no drawable, so the button still forwards clicks.
		ibRightAction.setOnClickListener(this);
		if (mActionDrawable != null) {
			ibRightAction.setImageDrawable(mActionDrawable);
		}
	}

	public void setBackEnable(boolean backEnable) {
		mBackEnable = backEnable;
	}

	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	public void setActionDrawable(Drawable actionDrawable) {
		mActionDrawable = actionDrawable;
	}

	public void setActionListener(OnClickListener actionListener) {
		mActionListener = actionListener;
	}

	@Override
	public void onClick(View v) {
		if (v == ibBack) {
			// Back works only when the view's context is the Activity itself; any other context
			// makes the click do nothing.
			if (getContext() instanceof Activity) {
				((Activity)getContext()).onBackPressed();
			}
		} else if (v == ibRightAction) {
			if (mActionListener != null) {
				mActionListener.onClick(v);
			}
		}
	}

}
