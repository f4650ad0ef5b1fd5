/*
 * Delivers posted objects to every registered EventReceiver with no filtering by event type, so
 * each receiver checks the type itself. Registration, lookup and delivery all use one static map,
 * so separate instances share receivers. A post from the main thread is delivered before post
 * returns; from another thread it is queued on the main looper and runs later.
 */
package com.cyredex.retail.westore.base.eventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 事件总线。接收者登记在全部实例共用的表里，所以任何一个新建的实例 post 的事件都会送到
 * 所有已登记的接收者；事件总在主线程送达。
 */
public class EventBus {

    /**
     * receiver -> the context it was registered with
     */
    private static final Map<EventReceiver, Context> RECEIVERS = new ConcurrentHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void register(Context context, EventReceiver receiver) {
        // The receiver is the map key, so registering it again replaces its context and never
        // makes a duplicate.
        RECEIVERS.put(receiver, context);
    }

    /**
     * Removes the receiver; with a null receiver, every receiver registered with the context.
     */
    public void unregister(Context context, EventReceiver receiver) {
        if (receiver != null) {
            RECEIVERS.remove(receiver);
            return;
        }
        Iterator<Map.Entry<EventReceiver, Context>> it = RECEIVERS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EventReceiver, Context> entry = it.next();
            // An entry also goes when the receiver itself is the given context. Removing through
            // the iterator is allowed on ConcurrentHashMap.
            if (entry.getKey() == context || entry.getValue() == context) {
                it.remove();
            }
        }
    }

    public boolean isRegistered(Object receiver) {
        // Objects that are not EventReceivers count as unregistered without a map lookup.
        return receiver instanceof EventReceiver && RECEIVERS.containsKey(receiver);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            MAIN.post(() -> deliver(event));
        }
    }

    private static void deliver(Object event) {
        // Iterating the ConcurrentHashMap key set does not throw when a receiver registers or
        // unregisters during delivery; delivery order is not defined.
        for (EventReceiver receiver : RECEIVERS.keySet()) {
            // a receiver unregistered by an earlier one in this round gets nothing
            if (RECEIVERS.containsKey(receiver)) {
                receiver.onReceiveEvent(event);
            }
        }
    }
}
