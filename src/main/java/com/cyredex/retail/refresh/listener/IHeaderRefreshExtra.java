/*
 * Lets a refresh header report its trigger rate and take move and finish listeners.
 */
package com.cyredex.retail.refresh.listener;

/**
 * 刷新头的扩展：触发刷新的比例、移动与刷新结束的监听
 */
public interface IHeaderRefreshExtra {
    float getHeaderTriggerRate();

    void setOnMoveListener(OnMoveListener listener);

    void setOnRefreshFinishListener(OnRefreshFinishListener listener);
}
