/*
 * Deprecated event that wraps a QueueListBean, passing it to BaseEvent with the fixed code 1004.
 */
package cn.fenvonix.westore.queue.global.Event;

import cn.fenvonix.westore.queue.function.queue.model.bean.QueueListBean;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

/**
 * QueueList Event bus
 */
@Deprecated
public class QueueListEventBus extends BaseEvent<QueueListBean> {

    public QueueListEventBus(QueueListBean queueListBean) {
        super(1004, queueListBean);
    }
}
