/*
 * Drives MqttService under Robolectric against the backend of the FromHome rule. Each test starts
 * the service and waits until it subscribes to the device's topic. It then makes the backend
 * publish and polls until the effect appears as a bus event, a stored row, a started service or
 * printed bytes. setUp registers a receiver on the app's EventBus so events can be seen, and
 * tearDown removes it and destroys the service if one was built. The device id set in setUp is the
 * topic the backend publishes to, so connect must finish before any push.
 */
package cn.fenvonix.westore.seller;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.ReceiptConfigDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.global.Event.DeviceUnBindEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueRecordEventBus;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.common.jpush.JpushMessageBean;
import cn.fenvonix.westore.seller.common.jpush.PushClickService;
import cn.fenvonix.westore.seller.common.jpush.PushReceiveService;
import cn.fenvonix.westore.seller.common.jpush.PushReceiver;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.takeaway.global.TakePublicEventBus;
import cn.jpush.android.api.NotificationMessage;

import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.mqtt.PublicEventBus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CompletableFuture;

/** Push messages from the stand-in backend's broker through MqttService into the modules; a notification click; the restart. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    /**
     * This is the device id given to the queue user utils, and connect waits for exactly this
     * string to show up among the backend's subscriptions.
     */
    private static final String DEVICE = "2001";
    /**
     * Copy-on-write lets awaitEvent stream over the list while the receiver adds to it, without a
     * ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final EventReceiver receiver = events::add;
    private Application app;
    /**
     * Because it is a rule, every test gets a fresh FromHome wrapped around it, along with its
     * backend.
     */
    @Rule
    public final FromHome fromHome = new FromHome();
    /**
     * This stays null until connect runs, and tearDown destroys it only when it was set.
     */
    private ServiceController<MqttService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before any service starts, so permission checks in
        // the app see them as already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QueueApplication.getInstance().getUserUtils().setDeviceId(DEVICE);
        // tearDown unregisters this same receiver against the same app.
        new EventBus().register(app, receiver);
    }

    @After
    public void tearDown() {
        new EventBus().unregister(app, receiver);
        if (service != null) {
            service.destroy();
        }
    }

    /** Starts the service and waits until it listens on the device's topic. */
    private void connect() throws InterruptedException {
        // startCommand passes no flags and start id 1. The wait then polls until the backend holds
        // a subscription for DEVICE, so nothing published before that point can be missed.
        service = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        until(() -> fromHome.backend.subscriptions.contains(DEVICE));
    }

    private void push(String json) throws InterruptedException {
        connect();
        // Publishing happens only after connect returns, when the subscription is known to exist.
        fromHome.backend.publish(DEVICE, json);
    }

    private static QueueRecordEntity stored(String queuingRecordNo) {
        // The lookup runs on the common fork-join pool and is joined, so the read happens off the
        // test thread and its result or exception comes back here.
        return CompletableFuture.supplyAsync(() -> QueueRecordDao.getInstance().getQueueRecordByNo(queuingRecordNo)).join();
    }

    private Intent awaitStarted(Class<?> service) throws InterruptedException {
        // A one-element array lets the polling lambda hand the matching intent out.
        Intent[] started = new Intent[1];
        until(() -> {
            // Each poll takes one started service off the shadow's queue. Intents for other
            // services are dropped, not put back.
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && service.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private <T> T awaitEvent(Class<T> type) throws InterruptedException {
        until(() -> events.stream().anyMatch(type::isInstance));
        // This returns the earliest matching event in arrival order, so an older event of the same
        // type wins unless the list was cleared first.
        return events.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void aReservationChangeReachesTheBoard() throws Exception {
        // Pushing dataType 100 is expected to surface as a PublicEventBus event whose type is also
        // 100.
        push("{\"dataType\":100}");
        assertEquals(100, awaitEvent(PublicEventBus.class).getEventType());
    }

    @Test
    public void queueMessagesReachTheQueue() throws Exception {
        // Channel mode 1 and pool mode 2 are saved on the device, and the backend is set to pool
        // type 2, before the service connects.
        QueueSettings.saveQueueChannelMode(1);
        QueueSettings.saveNumPoolMode(2);
        fromHome.backend.queue.poolType = 2;
        connect();
        JsonObject customer = new JsonObject();
        customer.addProperty("customerPhone", "13900000000");
        customer.addProperty("numberOfPeople", 2);
        // takeOnline returns the backend's reply, and its queuingRecordNo is the key used to find
        // the row stored locally.
        String no = fromHome.backend.push.takeOnline(customer).get("queuingRecordNo").getAsString();
        awaitEvent(QueueRecordEventBus.class);
        // The list is cleared so that the next awaitEvent waits for the event caused by the cancel
        // instead of returning this one.
        events.clear();
        // Queuing number A001, number 1 and status 1 are joined into one string, so a mismatch
        // shows all three values at once.
        assertEquals("A001:1:1", stored(no).getQueuingNumber() + ":" + stored(no).getNumber() + ":" + stored(no).getStatus());

        fromHome.backend.push.cancelOnline(no);
        awaitEvent(QueueRecordEventBus.class);
        // After the cancel push, the same row is expected to have status 3.
        assertEquals(3, stored(no).getStatus());

        JsonObject device = new JsonObject();
        device.addProperty("serialNumber", DEVICE);
        // The device is registered under S1001 first, because the unbind push refers to it by that
        // key.
        fromHome.backend.queueInit.devices.put("S1001", device);
        fromHome.backend.push.unbind("S1001");
        assertTrue(awaitEvent(DeviceUnBindEventBus.class) != null);
    }

    /** Runs the downloads the app asked for until the stored file has the name. */
    private AudioEntity awaitVoice(String code, String name) throws InterruptedException {
        AudioEntity[] stored = new AudioEntity[1];
        until(() -> {
            // Each poll runs any queued downloads and then reads the row off the test thread. It
            // keeps looping until a row for the code has the expected name, so an older name under
            // the same code keeps the wait going.
            FromHome.runDownloads();
            stored[0] = CompletableFuture.supplyAsync(() -> AudioDao.getInstance().get(code)).join();
            return stored[0] != null && name.equals(stored[0].getAudioName());
        });
        return stored[0];
    }

    @Test
    public void backOfficeVoicesAndTicketSettingsReachTheDevice() throws Exception {
        // The manager singleton is created before the service connects, so it already exists when
        // the voice push arrives.
        DownloadAudioManager.getInstance();
        connect();
        fromHome.backend.push.voice("新春快乐");
        // The voice push with this text is expected to be stored under code V1.
        AudioEntity voice = awaitVoice("V1", "新春快乐");
        assertEquals("voice", voice.getAudioType());
        assertTrue(new java.io.File(voice.getAudioPath()).length() > 0);
        // 1020 is the event type expected from the manager once the voice update is done.
        assertEquals(1020, awaitEvent(DownloadAudioManager.UpdateVoiceMessage.class).getEventType());
        fromHome.backend.push.callingTail("请到窗口取餐");
        assertEquals("callNum", awaitVoice("TAIL", "请到窗口取餐").getAudioType());
        // the manager is free again for the next sync
        until(() -> !DownloadAudioManager.getInstance().isDownLoading());
        assertTrue(!DownloadAudioManager.getInstance().isDownLoading());

        // The receipt push sets the remark field, which is checked in both the database and the
        // application's copy.
        fromHome.backend.push.receipt("remark", "欢迎再来");
        // stored in the background: the screen's copy first, then the database
        java.util.function.Supplier<String> stored = () -> CompletableFuture.supplyAsync(() ->
                ReceiptConfigDao.getInstance().get() == null ? null : ReceiptConfigDao.getInstance().get().getRemark()).join();
        // This polls the database until its remark matches. Until then, a missing config or an
        // older remark returns something else and keeps the wait going.
        until(() -> "欢迎再来".equals(stored.get()));
        assertEquals("欢迎再来", QueueApplication.getInstance().getReceiptConfigEntity().getRemark());
        assertEquals("欢迎再来", stored.get());
    }

    @Test
    public void aTakeawayOrderIsAnnouncedAndItsClipsAreThere() throws Exception {
        connect();
        // This is a type 1 order with one item. The returned order number is later matched against
        // the bean carried by the alert intent.
        String orderNo = fromHome.backend.push.takeawayOrder(1, JsonParser.parseString("{\"orderItemList\": "
                + "[{\"productName\": \"牛肉面\", \"salePrice\": \"18\", \"saleQty\": 1}], \"consignee\": \"张先生\"}").getAsJsonObject());
        // The push arrives as a start of PushReceiveService whose serializable extra "bean" is a
        // JpushMessageBean.
        Intent alert = awaitStarted(PushReceiveService.class);
        assertEquals(orderNo, ((JpushMessageBean) alert.getSerializableExtra("bean")).getOrderNo());
        // Robolectric only records a started service, so the captured intent is replayed into a
        // service built here.
        Robolectric.buildService(PushReceiveService.class, alert).create().startCommand(0, 1);
        // 6001 is the event type expected on the takeaway bus after the alert is handled.
        assertEquals(6001, awaitEvent(TakePublicEventBus.class).getEventType());
        for (String clip : PushReceiveService.VOICE_NAME) {
            app.getAssets().open(clip.substring("asset:///".length())).close();
        }
    }

    @Test
    public void anAutoAcceptedTakeawayOrderPrintsTwiceOnThePrinterConnectedFromThePrinterScreen() throws Exception {
        // connectPrinter goes through the printer screen reached from the home grid and returns a
        // stream of the bytes the printer receives.
        InputStream sink = FromHome.connectPrinter(fromHome.homeGrid());
        connect();
        // This is a type 2 order, the auto-accepted case. Three items at 9 each give the total of
        // 27 that the wait below looks for.
        String orderNo = fromHome.backend.push.takeawayOrder(2, JsonParser.parseString("{\"orderItemList\": "
                + "[{\"productName\": \"柠檬茶\", \"salePrice\": \"9\", \"saleQty\": 3}], \"consignee\": \"王先生\"}").getAsJsonObject());
        Intent alert = awaitStarted(PushReceiveService.class);
        Robolectric.buildService(PushReceiveService.class, alert).create().startCommand(0, 1);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        until(() -> {
            try {
                // Each poll drains only the bytes already buffered, so it never blocks, and the
                // bytes build up across polls.
                while (sink.available() > 0) {
                    printed.write(sink.read());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The bytes are decoded as GBK and split on the paid line with limit -1, so trailing
            // empty parts still count. Two occurrences give three parts, so the wait ends once the
            // ticket has printed twice.
            return printed.toString(Charset.forName("GBK")).split("实付: 27", -1).length == 3;
        });
        String ticket = printed.toString(Charset.forName("GBK"));
        // The whole ticket is passed as the failure message, so a failed check shows what was
        // printed.
        assertTrue(ticket, ticket.contains(orderNo) && ticket.contains("柠檬茶 x3  9") && ticket.contains("王先生"));
    }

    @Test
    public void aTakeawayNotificationClickOpensTheOrders() throws Exception {
        NotificationMessage message = new NotificationMessage();
        // The shoppeApp value is itself a JSON string inside the extras JSON, hence the double
        // escaping. It carries bTypeId 16 and order T1.
        message.notificationExtras = "{\"shoppeApp\":\"{\\\"bTypeId\\\":\\\"16\\\",\\\"orderNo\\\":\\\"T1\\\"}\"}";
        new PushReceiver().onNotifyMessageOpened(app, message);
        Intent click = awaitStarted(PushClickService.class);
        // onHandleIntent is called directly on the built IntentService, so its work runs on the
        // test thread before the next line.
        Robolectric.buildIntentService(PushClickService.class, click).get().onHandleIntent(click);
        // The click service starts the entrance screen, and that started intent is used to build
        // it so its extras reach it.
        FunctionEntranceActivity home = Robolectric.buildActivity(FunctionEntranceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The main looper's clock moves ahead 1200 ms so that delayed posts from the home screen
        // run before the orders screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent orders = next(home, intent -> intent.getComponent() != null
                && TakeMainActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The orders screen is expected to get type 2 and a url ending in the mobile order path.
        assertEquals(2, orders.getIntExtra("type", -1));
        assertTrue(orders.getStringExtra("url").endsWith("/takeaway/mobile/order"));
    }

    @Test
    public void theReceiverRestartsTheServiceOnlyWithAStoredToken() {
        // With an empty token the receiver starts nothing, so the shadow records no service.
        App.getInstance().getUserUtils().setToken("");
        new RestartReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());

        // With a non-empty token the same receiver call starts MqttService.
        App.getInstance().getUserUtils().setToken("t1");
        new RestartReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started != null && MqttService.class.getName().equals(started.getComponent().getClassName()));
    }
}
