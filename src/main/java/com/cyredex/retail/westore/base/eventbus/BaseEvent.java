/*
 * Abstract serializable event holding an int type and a generic payload, filled either by the
 * two-argument constructor or by the setters; the no-argument constructor leaves the type 0 and
 * the payload null.
 */
package com.cyredex.retail.westore.base.eventbus;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @description EventBus基础类
 */

public abstract class   BaseEvent<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * eventBus  type
     */
    private int eventType;

    private T extra;

    public BaseEvent() {}

    public int getEventType() {
        return eventType;
    }

    public T getExtra() {
        return extra;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public BaseEvent(int eventType, T extra) {
        this.eventType = eventType;
        this.extra = extra;
    }
}
