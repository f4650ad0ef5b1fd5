/*
 * Single no-argument callback, run when the earlier page should load.
 */
package com.cyredex.retail.refresh.listener;

/**
 * 预加载（加载上一页）监听
 */
public interface OnLoadPreListener {
    void onLoadPre();
}
