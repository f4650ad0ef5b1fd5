/*
 * Builds a horizontal search field from the search_bar layout, which each constructor inflates
 * into this view before reading the XML hint and wiring the children. The inner EditText takes the
 * hint and any text watchers from callers. The TextView works as a cancel control whose clicks go
 * to the listener from setCancelListener.
 */
package cn.fenvonix.westore.seller.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.seller.R;

public class SearchBar extends LinearLayout implements View.OnClickListener {

	private int mBackgroundColor;

	private String mHint;

	private View.OnClickListener mCancelListener;

	private EditText mEditText;

	private TextView mTextView;

	public SearchBar(Context context) {
		super(context);
		init(null, 0);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	@TargetApi(11)
	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		setOrientation(HORIZONTAL);
		// Inflation must come before setupChildren, whose findViewById calls only find children of
		// the inflated layout; initAttributes must also run first so mHint exists when it is
		// applied.
		inflateLayout();
		initAttributes(attrs, defStyle);
		setupChildren();
	}

	private void inflateLayout() {
		inflate(getContext(), R.layout.search_bar, this);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar, defStyle, 0);
		// The SearchBar styleable (Material's, under the same name) carries android:hint; a missing
		// hint leaves mHint null.
		mHint = a.getString(R.styleable.SearchBar_android_hint);
		a.recycle();
	}

	private void setupChildren() {
		mEditText = (EditText) findViewById(R.id.edit_text);
		mEditText.setHint(mHint);

		mTextView = (TextView) findViewById(R.id.text_view);
		mTextView.setOnClickListener(this);
	}

	public void setCancelListener(OnClickListener listener) {
		mCancelListener = listener;
	}

	/**
	 * Each call adds one more watcher to the inner EditText; nothing here removes them.
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		mEditText.addTextChangedListener(watcher);
	}

	public void setHint(String hint) {
		// TextUtils.equals counts two nulls as equal, so setting null over a missing hint does
		// nothing.
		if (!TextUtils.equals(mHint, hint)) {
			mHint = hint;
			mEditText.setHint(mHint);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTextView) {
			if (mCancelListener != null) {
				mCancelListener.onClick(v);
			}
		}
	}

	/**
	 * The empty text reaches the EditText's TextWatchers like any other edit.
	 */
	public void clearText() {
		mEditText.setText("");
	}

}
