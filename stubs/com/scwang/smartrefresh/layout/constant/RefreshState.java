package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x {@code constant.RefreshState}. */
public enum RefreshState {
    /**
     * The library also has PullDownCanceled, PullUpCanceled, LoadReleased, TwoLevelReleased and
     * TwoLevelFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish, TwoLevel, ReleaseToTwoLevel
}
