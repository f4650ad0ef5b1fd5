/*
 * Concrete event carrying an int type and an untyped Object payload; the one-argument constructor
 * leaves the payload null.
 */
package com.cyredex.retail.westore.base.mqtt;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

public class PublicEventBus extends BaseEvent<Object> {
    public PublicEventBus(int eventType, Object extra) {
        super(eventType, extra);
    }

    public PublicEventBus(int eventType) {
        super(eventType, null);
    }
}
