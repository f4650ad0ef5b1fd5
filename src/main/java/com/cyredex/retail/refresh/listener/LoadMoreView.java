/*
 * Contract for the footer view of a LoadMoreLayout: initView builds its layout, getLayout and
 * getView hand it out, and onInitialized, onLoading and onLoadFinish let it redraw as the layout's
 * state changes. WrapAdapter uses getLayout as its footer row and isEnableLoadMore to decide
 * whether that row exists.
 */
package com.cyredex.retail.refresh.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface LoadMoreView {
	@NonNull
	View getView();

	void setItemViewVisible(int visibility);

	/**
	 * 当LoadMore初始化时会回调
	 * 在这里更改UI显示
	 */
	void onInitialized(@NonNull LoadMoreLayout loadMoreLayout, LoadMoreLayout.LoadState state, boolean noMoreData);

	/**
	 * 当LoadMore开始加载时会回调
	 * 在这里更改UI显示
	 */
	void onLoading(@NonNull LoadMoreLayout loadMoreLayout);

	/**
	 * 当LoadMore结束加载时会回调
	 * 在这里更改UI显示
	 */
	void onLoadFinish(@NonNull LoadMoreLayout loadMoreLayout, boolean success, boolean noMoreData);

	boolean isEnableLoadMore();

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

	void setNoMoreDataText(String text);
}
