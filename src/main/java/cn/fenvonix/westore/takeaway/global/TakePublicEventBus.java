/*
 * Event object carrying an integer code and an optional payload; the one-argument form sends null
 * data.
 */
package cn.fenvonix.westore.takeaway.global;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

/**
 * @brief EventBus的事件
 */
public class TakePublicEventBus extends BaseEvent<Object> {
    public TakePublicEventBus(int eventCode, Object eventData) {
        super(eventCode, eventData);
    }

    public TakePublicEventBus(int eventCode) {
        super(eventCode, null);
    }
}
