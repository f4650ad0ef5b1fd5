/*
 * Event with the fixed code 1022 and a null message; its declared payload type is String, and its
 * serialVersionUID is pinned.
 */
package cn.fenvonix.westore.queue.global.Event;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

/**
 * 无权访问权限
 */

public class QueueNoPermissionEventBus extends BaseEvent<String> {
    private static final long serialVersionUID = -1577817354245250538L;

    public QueueNoPermissionEventBus() {
        super(1022, null);
    }

}
