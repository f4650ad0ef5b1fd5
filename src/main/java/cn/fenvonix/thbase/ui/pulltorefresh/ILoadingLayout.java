package cn.fenvonix.thbase.ui.pulltorefresh;

public interface ILoadingLayout {

	/**
	 * 获取下拉多少的拉动距离，开始进行刷新
	 */
	int getOnRefeshSize();
	
	void setState(State state);
	
	/**
	 * LOADING is deprecated and is not handled in these layouts.
	 */
	public enum State {
		/** * 初始状态 */
		NONE,
		/** * 重置状态 */
		RESET,
		/** * 下拉刷新 */
		PULL_TO_REFRESH,
		/** * 释放刷新 */
		RELEASE_TO_REFRESH,
		/** * 正在刷新 */
		REFRESHING,
		/** * 底部加载中 */
		@Deprecated
		LOADING,
		/** * 没有更多数据 */
		NO_MORE_DATA
	}

	/**
	 * 获取当前状态
	 */
	State getState();

	/**
	 * 当滑动是，系统回调<br/>
	 * 用户可以根据需求作动画
	 */
	void onPull(float scaleOfLayout);

}
