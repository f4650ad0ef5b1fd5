/*
 * Raw-typed event with the fixed code 111 and no message.
 */
package cn.fenvonix.westore.queue.global.Event;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

public class QueueLimitEventBus extends BaseEvent {

    public QueueLimitEventBus() {
        super(111, null);
    }
}
