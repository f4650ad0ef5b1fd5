/*
 * Callback every registered receiver gets for each posted event, always on the main thread.
 */
package com.cyredex.retail.westore.base.eventbus;

/**
 * @description 事件接收者
 */
public interface EventReceiver {

    void onReceiveEvent(Object event);
}
