/*
 * Registers one receiver on one EventBus and posts through fresh EventBus instances, expecting
 * every instance to reach receivers registered on any other. A post from a worker thread is
 * expected to be delivered on the main thread once the main looper is idled, after the earlier
 * post and in posting order. After unregistering with the context and a null receiver, later posts
 * must reach nobody.
 */
package com.cyredex.retail.westore.base.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyredex.retail.westore.base.mqtt.PublicEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Posters create a new EventBus per post (MqttService, interceptors), receivers register on their own. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void anyInstanceDeliversToRegisteredReceiversOnTheMainThreadUntilUnregistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Records each event together with the thread it arrived on.
        EventReceiver receiver = event -> {
            got.add(event);
            threads.add(Thread.currentThread());
        };
        EventBus own = new EventBus();
        own.register(context, receiver);
        assertTrue(own.isRegistered(receiver));

        PublicEventBus first = new PublicEventBus(100);
        // A new instance, not own, posts; delivery still has to reach the receiver registered on
        // own.
        new EventBus().post(first);
        // a post from a worker thread (the MQTT callback) arrives on the main thread
        PublicEventBus second = new PublicEventBus(101, "x");
        Thread worker = new Thread(() -> new EventBus().post(second));
        worker.start();
        // join lets the worker's post complete before the main looper is idled, so the delivery it
        // leaves for the main thread runs during idle.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertSame(first, got.get(0));
        assertSame(second, got.get(1));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));

        // BaseActivity unregisters with its context and no receiver
        own.unregister(context, null);
        assertFalse(own.isRegistered(receiver));
        // Posting after unregistering must add nothing, so the count stays at 2.
        new EventBus().post(new PublicEventBus(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
