/*
 * An event with an int type and an optional Object payload, built on BaseEvent; the one-argument
 * constructor sends a null payload.
 */
package cn.fenvonix.westore.reservation.global;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

public class RsvtPublicEventBus extends BaseEvent<Object> {
    public RsvtPublicEventBus(int type, Object object) {
        super(type, object);
    }

    public RsvtPublicEventBus(int type) {
        super(type, null);
    }
}
