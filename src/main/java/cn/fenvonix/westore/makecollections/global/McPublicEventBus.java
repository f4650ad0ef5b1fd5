/*
 * Gives BaseEvent an untyped Object payload, built from an event type and an optional payload that
 * defaults to null.
 */
package cn.fenvonix.westore.makecollections.global;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

public class McPublicEventBus extends BaseEvent<Object> {
    public McPublicEventBus(int eventType, Object o) {
        super(eventType, o);
    }
    public McPublicEventBus(int eventType) {
        super(eventType, null);
    }
}
