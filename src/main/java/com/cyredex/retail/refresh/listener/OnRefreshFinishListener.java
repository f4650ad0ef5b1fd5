/*
 * Single no-argument callback, run once a refresh has finished.
 */
package com.cyredex.retail.refresh.listener;

/**
 * 刷新结束监听
 */
public interface OnRefreshFinishListener {
    void onFinishRefresh();
}
