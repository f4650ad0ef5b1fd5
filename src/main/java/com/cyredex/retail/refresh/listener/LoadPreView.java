/*
 * Contract for the view shown by a LoadPreLayout, matching LoadMoreView method for method:
 * initView builds its layout, getLayout and getView hand it out, and onInitialized, onLoading and
 * onLoadFinish let it redraw as the layout's LoadPreLayout.LoadState changes. Its background and
 * no-data text are set from outside.
 */
package com.cyredex.retail.refresh.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface LoadPreView {
	@NonNull
	View getView();

	void setItemViewVisible(int visibility);

	/**
	 * 当LoadPre初始化时会回调
	 * 在这里更改UI显示
	 */
	void onInitialized(@NonNull LoadPreLayout loadMoreLayout, LoadPreLayout.LoadState state, boolean noPreData);

	/**
	 * 当LoadPre开始加载时会回调
	 * 在这里更改UI显示
	 */
	void onLoading(@NonNull LoadPreLayout loadMoreLayout);

	/**
	 * 当LoadPre结束加载时会回调
	 * 在这里更改UI显示
	 */
	void onLoadFinish(@NonNull LoadPreLayout loadMoreLayout, boolean success, boolean noMoreData);

	boolean isEnableLoadPre();

	void initView(LayoutInflater inflater, ViewGroup parent);

	ViewGroup getLayout();

	/**
	 * 设置Layout的背景资源
	 */
	void setBackGroundResource(@DrawableRes int resId);

	/**
	 * 设置Layout的背景色
	 */
	void setBackGroundColor(@ColorInt int color);

	void setNoPreDataText(String text);
}
