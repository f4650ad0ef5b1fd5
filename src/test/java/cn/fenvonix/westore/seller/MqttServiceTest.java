package cn.fenvonix.westore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.fenvonix.westore.backend.Backend;

import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.mqtt.PublicEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Push messages from the stand-in backend's broker through MqttService into the modules; the restart. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    private static final String DEVICE = "2001";
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final EventReceiver receiver = events::add;
    private Application app;
    private Backend backend;
    private ServiceController<MqttService> service;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new SpUtils(app, "MERCHANT_INFO").putValue("deviceId", DEVICE);
        new EventBus().register(app, receiver);
    }

    @After
    public void tearDown() {
        new EventBus().unregister(app, receiver);
        if (service != null) {
            service.destroy();
        }
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the service, waits until it listens on the device's topic, then publishes there. */
    private void push(String json) throws InterruptedException {
        service = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        await(() -> backend.subscriptions.contains(DEVICE));
        backend.publish(DEVICE, json);
    }

    private <T> T awaitEvent(Class<T> type) throws InterruptedException {
        await(() -> events.stream().anyMatch(type::isInstance));
        return events.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void aReservationChangeReachesTheBoard() throws Exception {
        push("{\"dataType\":100}");
        assertEquals(100, awaitEvent(PublicEventBus.class).getEventType());
    }

    @Test
    public void theReceiverRestartsTheServiceOnlyWithAStoredToken() {
        App.getInstance().getUserUtils().setToken("");
        new RestartReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());

        App.getInstance().getUserUtils().setToken("t1");
        new RestartReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started != null && MqttService.class.getName().equals(started.getComponent().getClassName()));
    }
}
