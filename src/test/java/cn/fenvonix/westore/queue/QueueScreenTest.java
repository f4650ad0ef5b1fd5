/*
 * Drives the queue screen through Robolectric, opened from the home grid by the FromHome rule with
 * the backend running and the merchant logged in. setUp empties the queue and record tables on a
 * worker thread, and tearDown clears the queue_settings prefs, so no test sees another's state.
 * Numbers are taken by tapping the keypad and then running, by hand, the TakeNumberService the
 * screen starts. Results are read back through listed() ("number:status" rows), uploaded() (what
 * the server last received) and the DAOs. The Bluetooth tests shape the shadow adapter and
 * devices, then send the system broadcasts the screens listen for.
 */
package cn.fenvonix.westore.queue;

import static cn.fenvonix.westore.makecollections.FromHome.db;
import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static cn.fenvonix.westore.makecollections.FromHome.layout;
import static cn.fenvonix.westore.makecollections.FromHome.toast;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.ui.QueueHomeFragment;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionPortActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionPortActivity;
import cn.fenvonix.westore.queue.function.statistics.StatisticsFragment;
import cn.fenvonix.westore.queue.function.waitinfo.QueueWaitInfoFragment;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.MqttService;

import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.westore.base.utils.DateUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The queue screen against the stand-in backend: take numbers, work the queue, reset, wait info, statistics. */
@RunWith(RobolectricTestRunner.class)
public class QueueScreenTest {
    /**
     * Starts the backend and stores the session before each test, and stops it after; tests reach
     * its queues, pushes and records through home.backend.
     */
    @Rule
    public final FromHome home = new FromHome();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Room work must leave the main thread, hence db(); both tables are emptied so rows
        // inserted by an earlier test never show in a list.
        db(() -> {
            QueueDao.getInstance().deleteAll();
            QueueRecordDao.getInstance().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        // commit writes synchronously, so the next test starts with empty queue settings.
        settings().edit().clear().commit();
    }

    /**
     * The prefs file whose keys the tests write directly (limits, continuous mode, printer
     * address) to change how the screen behaves.
     */
    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("queue_settings", Context.MODE_PRIVATE);
    }

    /** The queue screen as the queue tile opens it, with the shop's queues on the server. */
    private QueueMainActivity open() throws Exception {
        // queueScreen binds the device first when needed, so this always lands on the queue
        // screen.
        QueueMainActivity activity = FromHome.start(home.queueScreen());
        // The condition never holds, so this runs 800 rounds of main-looper work with 10 ms
        // sleeps, about 8 s, for the screen's startup calls to the server to finish.
        idle(() -> false, 800);
        // Drains the services started so far, so a later getNextStartedService returns only what
        // the test's own taps start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the upkeep services the screen starts
        }
        return activity;
    }

    /**
     * The nav host's primary fragment, i.e. the page the screen shows now.
     */
    private static Fragment current(QueueMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Each listed record as "number:status", e.g. "A001:1"; the list is empty while the view holds
     * no data yet.
     */
    private static List<String> listed(QueueMainActivity activity) {
        List<String> numbers = new ArrayList<>();
        List<QueueRecordEntity> data = ((QueueRecordListView) activity.findViewById(R.id.list_queue_record)).getListData();
        if (data != null) {
            for (QueueRecordEntity record : data) {
                numbers.add(record.getQueuingNumber() + ":" + record.getStatus());
            }
        }
        return numbers;
    }

    /** Types the party size on the keypad and presses 取号. */
    private static void takeNumber(QueueMainActivity activity, String people) {
        // The keypad's keys are found by tag, the digit as a string, so people must be a digit
        // with a key.
        activity.findViewById(R.id.qv_right).findViewWithTag(people).performClick();
        activity.findViewById(R.id.tv_take_number).performClick();
    }

    /** Opens the screen with the online pool and takes A001 (3 people) from the server. */
    private QueueMainActivity openOnlineAndTakeA001() throws Exception {
        // Pool type 2 on the server is the online pool; the wait lasts until the screen has
        // fetched and saved that mode, and changePoolSuccess is then called directly to switch the
        // screen over.
        home.backend.queue.poolType = 2;
        QueueMainActivity activity = open();
        until(() -> QueueSettings.loadNumPoolMode() == 2);
        activity.changePoolSuccess();
        takeNumber(activity, "3");
        until(() -> listed(activity).contains("A001:1"));
        return activity;
    }

    /**
     * The dialog shown under that fragment tag, or null while none is.
     */
    private static DialogFragment dialog(QueueMainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the dialog's button with the text. */
    private static void press(DialogFragment dialog, String text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case; the
        // last match is clicked.
        ArrayList<View> found = new ArrayList<>();
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void offlinePoolTakesNumbersOnTheDeviceUpToTheDailyLimit() throws Exception {
        QueueMainActivity activity = open();
        takeNumber(activity, "2");
        // Taking a number only starts TakeNumberService; the record appears once the test runs
        // that service.
        Intent take = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TakeNumberService.class.getName(), take.getComponent().getClassName());
        Robolectric.buildService(TakeNumberService.class, take).create().startCommand(0, 1);
        until(() -> listed(activity).contains("A001:1"));
        assertEquals(listOf("A001:1"), listed(activity));

        // the limit is 1 a day: the next number is refused with the limit dialog, no service started
        settings().edit().putBoolean("is_max_call_num", true).putInt("max_call_num", 1).commit();
        // With A001 already taken and a limit of 1, this take is over the limit.
        takeNumber(activity, "3");
        until(() -> dialog(activity, "dialog") != null);
        assertNotNull(dialog(activity, "dialog"));
        // A refused take starts no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

    }

    @Test
    public void takingSeveralTablesNearTheDailyLimitTakesOnlyTheNumbersLeft() throws Exception {
        // the settings screen's continuous taking (the 取多桌 button) and a limit of 3 a day
        settings().edit().putBoolean("continuous_num_mode", true).putBoolean("is_max_call_num", true)
                .putInt("max_call_num", 3).commit();
        QueueMainActivity activity = open();
        takeNumber(activity, "2");
        Intent[] take = new Intent[1];
        // The first take's service is awaited rather than read at once, then run so that A001
        // exists before the multi-table take.
        until(() -> (take[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(TakeNumberService.class, take[0]).create().startCommand(0, 1);
        until(() -> listed(activity).contains("A001:1"));

        // several tables at once with 2 left: 2 numbers are asked for, not 5
        activity.findViewById(R.id.qv_right).findViewWithTag("2").performClick();
        activity.findViewById(R.id.tv_take_number_again).performClick();
        until(() -> (take[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // The limit of 3 minus the 1 number taken leaves 2, so the intent asks for 2 numbers; the
        // default 1 would show the extra was missing.
        assertEquals(2, take[0].getIntExtra("queue_count", 1));
        Robolectric.buildService(TakeNumberService.class, take[0]).create().startCommand(0, 1);
        // One run of the service with a count of 2 adds A002 and A003 after A001.
        until(() -> listed(activity).size() == 3);
        assertEquals(listOf("A001:1", "A002:1", "A003:1"), listed(activity));
    }

    @Test
    public void onlinePoolTakesNumbersFromTheServerAndReportsThem() throws Exception {
        QueueMainActivity activity = openOnlineAndTakeA001();

        // In the online pool the server holds the record, numbered by it.
        assertEquals("A001", home.backend.queue.records.get(0).get("queuingNumber").getAsString());
        takeNumber(activity, "2");
        until(() -> home.backend.queue.records.size() == 2);

        // statistics for today: both numbers in queue Q1's row
        activity.selectStatistics();
        RecyclerView[] table = new RecyclerView[1];
        until(() -> (table[0] = activity.findViewById(R.id.statistics_content)) != null
                && table[0].getAdapter().getItemCount() == 2);
        // The row is created and bound through the adapter by hand, so no layout pass is needed to
        // read its text.
        RecyclerView.ViewHolder row = table[0].getAdapter().onCreateViewHolder(table[0], 0);
        table[0].getAdapter().onBindViewHolder(row, 0);
        String text = ((TextView) row.itemView).getText().toString();
        // Two numbers, for 3 and 2 people, give 2 tables and 5 people; both were taken just now,
        // so the average wait is 0 minutes.
        assertTrue(text, text.startsWith("取号2桌/5人") && text.endsWith("平均等待0分钟"));
    }

    @Test
    public void onlineCallAndSeatAreSentToTheServerAndMarkedUploaded() throws Exception {
        // the shop's codes: online records without them are never sent
        SpUtils shop = new SpUtils(RuntimeEnvironment.getApplication(), "MERCHANT_INFO");
        // MERCHANT_INFO prefs hold the shop codes the upload of online records needs.
        shop.putValue("storeCode", "M1001");
        shop.putValue("shoppeCode", "S1001");
        QueueMainActivity activity = openOnlineAndTakeA001();

        // A call sets status 2 and call count 1, which the server must then receive.
        clickRow(activity, 0, R.id.cl_call);
        until(() -> uploaded("A001").equals("2:1"));
        assertEquals("2:1", uploaded("A001"));
        clickRow(activity, 0, R.id.ll_dining);
        until(() -> dialog(activity, "mPromptDialog2") != null);
        press(dialog(activity, "mPromptDialog2"), "确定");
        // The seat confirmation sets status 5; the wait lasts until nothing is left to upload and
        // the server has received 5 with the single call.
        until(() -> db(() -> QueueRecordDao.getInstance().getNotUploadList(2)).isEmpty() && uploaded("A001").equals("5:1"));
        assertEquals("5:1", uploaded("A001"));
        // UpdateQueueRecordRequest sets upload status 0 on each change; 1 here shows the seat was
        // marked uploaded after the server took it.
        assertEquals(1, (int) db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 5).get(0).getUploadStatus()));
    }

    @Test
    public void aNumberTakenOnlineIsNumberedInTheLocalPoolAndGoesWhenCancelledOnline() throws Exception {
        QueueMainActivity activity = open();
        // The device's serial number from the backend's init data; the MQTT subscription is
        // awaited under it.
        String device = home.backend.queueInit.devices.get("S1001").get("serialNumber").getAsString();
        // MqttService subscribes to the device's topic, so the backend's pushes (online take,
        // cancel, unbind) reach the screen.
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        try {
            until(() -> home.backend.subscriptions.contains(device));
            JsonObject customer = new JsonObject();
            customer.addProperty("numberOfPeople", 2);
            // The push answers the record number the server gave the online customer; the cancel
            // below names the record by it.
            String no = home.backend.push.takeOnline(customer).get("queuingRecordNo").getAsString();
            Intent[] take = new Intent[1];
            // Other services may start meanwhile; only the TakeNumberService start is wanted.
            until(() -> (take[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && take[0].getComponent().getClassName().equals(TakeNumberService.class.getName()));
            Robolectric.buildService(TakeNumberService.class, take[0]).create().startCommand(0, 1);
            until(() -> listed(activity).contains("A001:1"));

            // The cancel is looked up by record number, its status set to 3 and the record's queue
            // reloaded, so A001 leaves the list.
            home.backend.push.cancelOnline(no);
            until(() -> listed(activity).isEmpty());
            assertEquals(3, (int) db(() -> QueueRecordDao.getInstance().getQueueRecordByNo(no).getStatus()));
        } finally {
            // Destroyed in finally so its connection and subscription never outlive a failing
            // test.
            mqtt.destroy();
        }
    }

    @Test
    public void anOnlineNumberOverItsDailyLimitLeavesTheNumbersTakenOnTheDevice() throws Exception {
        QueueMainActivity activity = open();
        // A daily limit of 1, with the channel value 2 under queue_limit_channel, is set after
        // opening.
        settings().edit().putBoolean("is_max_call_num", true).putInt("max_call_num", 1).putInt("queue_limit_channel", 2).commit();
        String device = home.backend.queueInit.devices.get("S1001").get("serialNumber").getAsString();
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        try {
            until(() -> home.backend.subscriptions.contains(device));
            Intent[] take = new Intent[4];
            JsonObject customer = new JsonObject();
            customer.addProperty("numberOfPeople", 2);
            // Both online takes are pushed before any runs; their intents wait in take[0] and
            // take[1].
            for (int i = 0; i < 2; i++) {
                home.backend.push.takeOnline(customer);
                int online = i;
                until(() -> (take[online] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                        && take[online].getComponent().getClassName().equals(TakeNumberService.class.getName()));
            }
            // The same service instance runs every later intent, in the order and with the start
            // ids the test picks.
            ServiceController<TakeNumberService> service = Robolectric.buildService(TakeNumberService.class, take[0]).create().startCommand(0, 1);
            until(() -> listed(activity).contains("A001:1"));
            // two numbers taken on the device while the second online one, over the limit, waits between them
            for (int i = 2; i < 4; i++) {
                takeNumber(activity, "2");
                take[i] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            // Order run: device take (take[2]), the second online take (take[1]), then device take
            // (take[3]), with start ids 2, 3 and 4.
            service.withIntent(take[2]).startCommand(0, 2).withIntent(take[1]).startCommand(0, 3).withIntent(take[3]).startCommand(0, 4);
            until(() -> listed(activity).size() == 3);
            // A003 is missing: the over-limit online take run between the device takes is not
            // listed, and the device take after it is numbered A004.
            assertEquals(listOf("A001:1", "A002:1", "A004:1"), listed(activity));
        } finally {
            mqtt.destroy();
        }
    }

    @Test
    public void afterTheSettingsAndStatisticsANumberIsListedAtOnceAndAnUnbindClosesTheScreen() throws Exception {
        QueueMainActivity activity = open();
        // the drawer's settings entry, its advanced tab, back; then statistics and back
        for (int entry : new int[]{R.id.ll_setup, R.id.ll_statistics}) {
            activity.findViewById(entry).performClick();
            // Waits until a different fragment than the home one is current and its view exists,
            // so the page has been built.
            until(() -> !(current(activity) instanceof QueueHomeFragment) && current(activity).getView() != null);
            if (entry == R.id.ll_setup) {
                ((TabLayout) activity.findViewById(R.id.tl_setup_tab)).getTabAt(4).select();
            }
            // About 3 s of main-looper work lets the opened page finish its loading before going
            // back.
            idle(() -> false, 300);
            activity.onBackPressed();
            until(() -> current(activity) instanceof QueueHomeFragment && current(activity).getView() != null);
        }
        takeNumber(activity, "2");
        Intent take = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TakeNumberService.class, take).create().startCommand(0, 1);
        until(() -> listed(activity).contains("A001:1"));
        assertEquals(listOf("A001:1"), listed(activity));

        String device = home.backend.queueInit.devices.get("S1001").get("serialNumber").getAsString();
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        try {
            until(() -> home.backend.subscriptions.contains(device));
            // An unbind pushed for shoppe S1001 must close the queue screen.
            home.backend.push.unbind("S1001");
            until(activity::isFinishing);
            assertTrue(activity.isFinishing());
        } finally {
            mqtt.destroy();
        }
    }

    @Test
    public void findListsPastNumbersAndAnUndoAfterTheHourIsRefused() throws Exception {
        // Both records keep record()'s status 5 (seated); A001 was last updated 2 hours ago and
        // A002 now, which decides whether an undo is allowed.
        QueueRecordEntity old = record("A001", System.currentTimeMillis() - 2 * 3600_000L);
        QueueRecordEntity recent = record("A002", System.currentTimeMillis());
        insert(old, recent);
        QueueMainActivity activity = open();
        // the list holds the parties in the queue; seated ones are found by number or phone
        assertEquals(listOf(), listed(activity));
        // Seated records are not in the queue list, so the list is empty until the find.
        activity.findViewById(R.id.ll_find).performClick();
        until(() -> dialog(activity, "input") != null);
        ((EditText) ((ViewGroup) dialog(activity, "input").getView()).getChildAt(1)).setText("00");
        press(dialog(activity, "input"), activity.getString(R.string.queue_find_now));
        // "00" is contained in both A001 and A002, so the find lists both.
        until(() -> listed(activity).size() == 2);

        RecyclerView rows = activity.findViewById(R.id.rv_record_ist);
        // Laid out so the rows exist as children; child 0 is A001, child 1 is A002.
        layout(rows);
        ((ViewGroup) rows.getChildAt(0)).findViewById(R.id.ll_outmoded).performClick();
        // A001 was updated 2 hours ago, past the hour, so no confirm dialog appears after 8 s of
        // looper work.
        idle(() -> false, 800);
        assertNull(dialog(activity, "dialog"));
        ((ViewGroup) rows.getChildAt(1)).findViewById(R.id.ll_outmoded).performClick();
        until(() -> dialog(activity, "dialog") != null);
        press(dialog(activity, "dialog"), "确定");
        until(() -> listed(activity).contains("A002:1"));
        // The undo put A002 back to status 1, while A001 stays seated.
        assertEquals(listOf("A001:5", "A002:1"), listed(activity));
        assertFalse(listed(activity).contains("A001:1"));
    }

    @Test
    public void callSeatAndPassAreSavedAndUploaded() throws Exception {
        // record(String, int) makes status 1 (waiting) records in pool 1, channel 1.
        insert(record("A001", 1), record("A002", 1));
        QueueMainActivity activity = open();
        until(() -> listed(activity).size() == 2);

        // call: status 2, called once, the broadcaster asked to say it (no voice set up here)
        clickRow(activity, 0, R.id.cl_call);
        until(() -> uploaded("A001").equals("2:1"));
        assertEquals(listOf("A001:2", "A002:1"), listed(activity));
        // isPlay turns false once the broadcaster has finished with the call; with no voice files
        // the toast below says so.
        until(() -> !db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 2).get(0).isPlay()));
        assertFalse(db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 2).get(0).isPlay()));
        assertEquals(activity.getString(R.string.voice_broadcas_no_file), toast());

        // seat A001, pass A002: both leave the queue, the server hears both
        clickRow(activity, 0, R.id.ll_dining);
        until(() -> dialog(activity, "mPromptDialog2") != null);
        press(dialog(activity, "mPromptDialog2"), "确定");
        // Once A001 is seated only A002 is listed, so row 0 is now A002 for the pass.
        until(() -> listed(activity).size() == 1);
        clickRow(activity, 0, R.id.ll_outmoded);
        until(() -> dialog(activity, "mPromptDialog2") != null);
        press(dialog(activity, "mPromptDialog2"), "确定");
        // Passing sets status 4; the server's status starts with 4 whatever the call count.
        until(() -> uploaded("A002").startsWith("4:"));
        assertEquals(listOf(), listed(activity));
        assertEquals("5:1", uploaded("A001"));
    }

    @Test
    public void aCallsVoiceEndingLeavesTheSeatMadeMeanwhile() throws Exception {
        insert(record("A001", 1));
        // Started directly rather than by open(), which would drain the started services and drop
        // the voice downloads this test runs.
        QueueMainActivity activity = FromHome.start(home.queueScreen());
        // the screen fetches the shop's voices: their downloads run until the call clips (digits, prefixes, tail) are kept
        until(() -> {
            // runDownloads is called again on each try, as more downloads start while earlier ones
            // finish.
            FromHome.runDownloads();
            // 10 digit clips, one prefix clip per server queue and one tail; e.g. with two queues
            // 10 + 2 + 1 = 13 clips under callNum.
            return db(() -> AudioDao.getInstance().getList("callNum").size()) == 10 + home.backend.queue.queues.size() + 1;
        });
        until(() -> listed(activity).size() == 1);
        clickRow(activity, 0, R.id.cl_call);
        until(() -> uploaded("A001").equals("2:1"));

        // seated while the call is still being said (the clock stands still until the test moves it)
        clickRow(activity, 0, R.id.ll_dining);
        until(() -> dialog(activity, "mPromptDialog2") != null);
        press(dialog(activity, "mPromptDialog2"), "确定");
        until(() -> listed(activity).isEmpty());
        // once the voice ends the call stops playing, and the party stays seated
        until(() -> {
            // Each try moves the looper clock 500 ms, so the playing call can reach its end.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // Statuses 1, 2 and 5 pick A001 whatever state it ended in; a call status of 0 means
            // the call stopped playing.
            return db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 1, 2, 5).get(0).getCallStatus()) == 0;
        });
        // The end of the voice leaves the seated status 5 in place and does not reset it to
        // calling.
        assertEquals(5, (int) db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 1, 2, 5).get(0).getStatus()));
        assertEquals(listOf(), listed(activity));
    }

    @Test
    public void aResetWaitsForAnEmptyQueueAndStartsAgainAtTheFirstNumber() throws Exception {
        QueueMainActivity activity = open();
        takeNumber(activity, "2");
        Robolectric.buildService(TakeNumberService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        until(() -> listed(activity).contains("A001:1"));

        // A reset with a number still waiting is refused with the tip toast.
        activity.findViewById(R.id.tv_reset_number).performClick();
        until(() -> dialog(activity, "dialog") != null);
        press(dialog(activity, "dialog"), activity.getString(R.string.clear));
        until(() -> activity.getString(R.string.queue_not_reset_number_tip).equals(toast()));
        assertEquals(activity.getString(R.string.queue_not_reset_number_tip), toast());

        // Set to 5 straight in the database, so the queue has no waiting number for the second
        // reset.
        QueueRecordEntity seated = db(() -> QueueRecordDao.getInstance().getQueueRecordList("Q1", 1).get(0));
        seated.setStatus(5);
        db(() -> QueueRecordDao.getInstance().updateQueueRecord(seated));
        activity.findViewById(R.id.tv_reset_number).performClick();
        until(() -> dialog(activity, "dialog") != null);
        press(dialog(activity, "dialog"), activity.getString(R.string.clear));
        // Each try moves the clock 100 ms so the reset's delayed work and its toast can run.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return activity.getString(R.string.queue_clear_tip2).equals(toast());
        });

        takeNumber(activity, "2");
        Robolectric.buildService(TakeNumberService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        until(() -> listed(activity).size() == 1);
        // After the reset numbering starts again, so the next take is A001 once more.
        assertEquals(listOf("A001:1"), listed(activity));
    }

    @Test
    public void waitInfoTabulatesEachQueue() throws Exception {
        // A001 calling (2), A002 waiting (1), A003 seated (5), all in queue Q1.
        insert(record("A001", 2), record("A002", 1), record("A003", 5));
        QueueMainActivity activity = open();
        activity.findViewById(R.id.tv_wait_info).performClick();
        until(() -> current(activity) instanceof QueueWaitInfoFragment);
        RecyclerView table = current(activity).getView().findViewById(R.id.rv_list);
        // Three rows: the head and one row per server queue.
        until(() -> table.getAdapter().getItemCount() == 3);
        layout(table);
        // head, then per queue (as the server lists them): waiting (1 and 2), now calling, last number taken
        assertEquals(listOf("小桌", "2", "A001", "A003"), texts(table.getChildAt(1)));
        // The second queue has no records, so its count is 0 and it shows "-" for calling and last
        // taken.
        assertEquals(listOf("大桌", "0", "-", "-"), texts(table.getChildAt(2)));
    }

    @Test
    public void openingLoadsTheTicketSettingsUploadsRecordsAndShowsTheDevices() throws Exception {
        // Set on the backend before opening, so it must come from the screen's fetch of the ticket
        // settings.
        home.backend.setup.receipt.addProperty("remark", "凭小票入座");
        insert(record("A001", 1));
        QueueMainActivity activity = open();
        until(() -> !uploaded("A001").isEmpty());
        // The record's status 1 and call count 0 as inserted: opening uploads records not uploaded
        // yet.
        assertEquals("1:0", uploaded("A001"));
        assertEquals("凭小票入座", QueueApplication.getInstance().getReceiptConfigEntity().getRemark());

        // the drawer: device state, and its rows open the screens
        assertEquals("音响(未连接)", ((TextView) activity.findViewById(R.id.tv_voice)).getText().toString());
        assertEquals("打印机(未连接)", ((TextView) activity.findViewById(R.id.tv_printer)).getText().toString());
        activity.findViewById(R.id.ll_statistics).performClick();
        until(() -> current(activity) instanceof StatisticsFragment);
        assertTrue(current(activity) instanceof StatisticsFragment);
        // isAssignableFrom also accepts a subclass of the speaker screen, such as the port screen
        // the speaker test opens.
        activity.findViewById(R.id.ll_voice).performClick();
        assertTrue(BluetoothSpeakerConnectionActivity.class.isAssignableFrom(
                Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName())));
    }

    @Test
    public void theBackgroundServicesCloseOldNumbersKeepQrCodesAndCheckAgainLater() throws Exception {
        // Last updated 4 hours ago and still waiting, which the old-record check closes.
        QueueRecordEntity old = record("A001", System.currentTimeMillis() - 4 * 3600_000L);
        old.setStatus(1);
        // No QR codes kept, so the download service must fetch them all.
        db(() -> QrCodeDao.getInstance().deleteAll());
        insert(old);
        // Started directly so the started services stay queued for the loop below instead of being
        // drained by open().
        FromHome.start(home.queueScreen());
        java.util.Map<String, Intent> started = new java.util.HashMap<>();
        // Keyed by class name; a later start of the same service replaces the earlier intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        until(() -> uploaded("A001").equals("1:0"));

        // the record untouched for four hours is closed (3) and the server hears it
        Robolectric.buildService(CheckOldQueueRecordService.class, started.get(CheckOldQueueRecordService.class.getName()))
                .create().startCommand(0, 1);
        // Closed records get status 3; the call count the server keeps is still 0.
        until(() -> uploaded("A001").startsWith("3:"));
        assertEquals("3:0", uploaded("A001"));
        // the next check is armed ahead (by midnight and 3 s), through AlarmReceiver, which starts the check again
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        until(() -> alarms.peekNextScheduledAlarm() != null);
        // Time to the alarm from now on the elapsed clock; the check is set for the next midnight
        // plus 3 s, so it falls between 3 s and 24 h plus 3 s.
        long ahead = alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue(ahead + "", ahead >= 3000 && ahead <= 24 * 3600_000L + 3000);
        // The intent the alarm's PendingIntent carries, handed to AlarmReceiver as the system
        // would.
        Intent alarm = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        assertEquals(CheckOldQueueRecordService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // the QR codes are fetched one after another and kept, 100 of them
        ServiceController<QrCodeDownloadService> qr = Robolectric.buildService(QrCodeDownloadService.class,
                started.get(QrCodeDownloadService.class.getName())).create().startCommand(0, 1);
        // Up to 5 rounds of 800 looper tries each, stopping once 100 codes are kept.
        for (int i = 0; i < 5 && db(() -> QrCodeDao.getInstance().getList().size()) < 100; i++) {
            idle(() -> db(() -> QrCodeDao.getInstance().getList().size()) == 100, 800);
        }
        qr.destroy();
        List<String> kept = new ArrayList<>();
        for (QrCodeEntity code : db(() -> QrCodeDao.getInstance().getList())) {
            kept.add(code.getQueuingRecordNo());
        }
        // The codes are kept in the order the backend lists them.
        assertEquals(home.backend.queue.qrCodes, kept);
    }

    /** A named device of the major class, as the adapter the program holds knows it. */
    private static BluetoothDevice device(String address, String name, int major) {
        BluetoothDevice device = BluetoothUtil.getInstance(RuntimeEnvironment.getApplication()).getBluetoothAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeInt(major);
        // The class int is read back from the parcel start; without resetting the position the
        // read would start past the written int.
        parcel.setDataPosition(0);
        // Built from a parcel holding the major class, since the class has no public constructor.
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        return device;
    }

    /** Bluetooth off until something turns it on. */
    private static void bluetooth() {
        // Connect and scan permissions granted, so the screens can use the adapter; it starts
        // disabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothUtil.getInstance(RuntimeEnvironment.getApplication()).getBluetoothAdapter()).setEnabled(false);
    }

    /**
     * Replaces the adapter's bonded set with exactly these devices, so a later call must name
     * every device that should stay paired.
     */
    private static void bond(BluetoothDevice... devices) {
        for (BluetoothDevice device : devices) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        }
        shadowOf(BluetoothUtil.getInstance(RuntimeEnvironment.getApplication()).getBluetoothAdapter())
                .setBondedDevices(new java.util.HashSet<>(listOf(devices)));
    }

    /** What the system broadcasts: a state (adapter or bond) and the device. */
    private static void broadcast(String action, BluetoothDevice device, int state) {
        // The same state goes under both the adapter-state and bond-state extras, so one helper
        // serves both kinds of broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        // Receivers run on the main looper, so the broadcast is handled before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer row's pairing screen, as the queue screen starts it. */
    private static <T extends android.app.Activity> ActivityController<T> pairing(QueueMainActivity activity, int row, Class<T> port) {
        // The click must start exactly the port screen's class, checked before it is built and set
        // up.
        activity.findViewById(row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(port.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(port, next).setup();
    }

    /** The device buttons of the screen's rows, sorted. */
    private static java.util.Set<String> rows(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_setup_devices_bluetooth_print);
        layout(list);
        java.util.Set<String> rows = new java.util.TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup options = list.getChildAt(i).findViewById(R.id.ll_options);
            for (int j = 0; j < options.getChildCount(); j++) {
                rows.add(((TextView) options.getChildAt(j)).getText().toString());
            }
        }
        return rows;
    }

    /**
     * Clicks the first view whose text contains text, then runs the main looper so the click's
     * work completes.
     */
    private static void tap(android.app.Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFoundPrinterIsPairedConnectedRememberedAndPrintsItsTestPage() throws Exception {
        bluetooth();
        BluetoothDevice printer = device("00:11:22:33:44:77", "PT-58", BluetoothClass.Device.Major.IMAGING);
        BluetoothDevice old = device("00:11:22:33:44:78", "PT-OLD", BluetoothClass.Device.Major.IMAGING);
        BluetoothDevice speaker = device("00:11:22:33:44:79", "SPK", BluetoothClass.Device.Major.AUDIO_VIDEO);
        // The old printer and the speaker are paired; PT-58 is not yet.
        bond(old, speaker);
        // Bytes written to PT-58's RFCOMM socket for this service UUID can be read back from this
        // stream.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        ActivityController<BluetoothPrintConnectionPortActivity> screen =
                pairing(open(), R.id.ll_printer, BluetoothPrintConnectionPortActivity.class);
        // Bluetooth was off: the screen turns it on
        assertTrue(BluetoothUtil.getInstance(screen.get()).getBluetoothAdapter().isEnabled());
        // The screen turned the adapter on; this broadcast tells it the state changed to on.
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_ON);

        // paired printers; the scan adds named printers not yet paired
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, printer, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:7A", "", BluetoothClass.Device.Major.IMAGING), 0);
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:7B", "SPK2", BluetoothClass.Device.Major.AUDIO_VIDEO), 0);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null, 0);
        // Only the paired printer and the named printer found are listed; the unnamed and audio
        // devices are left out.
        assertEquals(new java.util.TreeSet<>(listOf("PT-OLD  未连接", "PT-58  未配对")), rows(screen.get()));

        // a tap pairs it; once paired it is connected, remembered and offered a test page
        tap(screen.get(), "PT-58  未配对");
        // PT-58 is now in the paired set too; old and speaker are named again because bond()
        // replaces the set.
        bond(old, speaker, printer);
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, printer, BluetoothDevice.BOND_BONDED);
        DialogFragment[] test = new DialogFragment[1];
        // The test-page dialog appears once the printer is connected and its address saved.
        until(() -> (test[0] = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("printTest")) != null);
        assertEquals("00:11:22:33:44:77", QueueSettings.loadBluetoothPrinterAddress());
        assertEquals(new java.util.TreeSet<>(listOf("PT-OLD  未连接", "PT-58  已连接")), rows(screen.get()));

        press(test[0], screen.get().getString(R.string.print_test));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Drains the socket's bytes on each try, until the success toast appears.
        until(() -> {
            try {
                while (sink.available() > 0) {
                    printed.write(sink.read());
                }
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return screen.get().getString(R.string.print_success).equals(toast());
        });
        // Decoded as GBK; the test page carries the printer's name.
        assertTrue(new String(printed.toByteArray(), java.nio.charset.Charset.forName("GBK")).contains("PT-58"));

        // Bluetooth going off empties the lists; the printer stays remembered
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_OFF);
        assertEquals(new java.util.TreeSet<>(), rows(screen.get()));
        assertEquals("00:11:22:33:44:77", QueueSettings.loadBluetoothPrinterAddress());
        screen.destroy();
    }

    @Test
    public void aPairedSpeakerIsConnectedAndRemembered() throws Exception {
        bluetooth();
        BluetoothDevice speaker = device("00:11:22:33:44:79", "SPK", BluetoothClass.Device.Major.AUDIO_VIDEO);
        // A paired printer also exists, but the speaker screen lists only the audio device.
        bond(device("00:11:22:33:44:77", "PT-58", BluetoothClass.Device.Major.IMAGING), speaker);
        // Bluetooth already on: the paired speaker shows as the screen opens
        shadowOf(BluetoothUtil.getInstance(RuntimeEnvironment.getApplication()).getBluetoothAdapter()).setEnabled(true);
        ActivityController<BluetoothSpeakerConnectionPortActivity> screen =
                pairing(open(), R.id.ll_voice, BluetoothSpeakerConnectionPortActivity.class);
        assertEquals(new java.util.TreeSet<>(listOf("SPK  未连接")), rows(screen.get()));
        tap(screen.get(), "SPK  未连接");
        // The A2DP connection change the system sends once the speaker is connected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, speaker).putExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:11:22:33:44:79", QueueSettings.loadBluetoothSpeakerAddress());
        assertEquals(new java.util.TreeSet<>(listOf("SPK  已连接")), rows(screen.get()));
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_OFF);
        screen.destroy();
    }

    @Test
    public void theSavedPrinterIsReconnectedWhenBluetoothComesOn() throws Exception {
        bluetooth();
        bond(device("00:11:22:33:44:7C", "PT-58", BluetoothClass.Device.Major.IMAGING));
        // Only the address is saved straight into the prefs; the screen must find the paired
        // printer by it.
        settings().edit().putString("bluetooth_printer_address", "00:11:22:33:44:7C").commit();
        // the queue screen asks the monitor App started for the printer: it turns Bluetooth on to reconnect
        QueueMainActivity activity = open();
        // Opening the screen turned the adapter on to reach the saved printer.
        assertTrue(BluetoothUtil.getInstance(activity).getBluetoothAdapter().isEnabled());
        assertEquals("打印机(未连接)", ((TextView) activity.findViewById(R.id.tv_printer)).getText().toString());
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_ON);
        // The drawer label changes once the reconnect after STATE_ON succeeds.
        until(() -> ((TextView) activity.findViewById(R.id.tv_printer)).getText().toString().equals("打印机(已连接)"));
        assertEquals("打印机(已连接)", ((TextView) activity.findViewById(R.id.tv_printer)).getText().toString());
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_OFF);
        // The off broadcast updates the label at once, without waiting.
        assertEquals("打印机(未连接)", ((TextView) activity.findViewById(R.id.tv_printer)).getText().toString());
    }

    /**
     * A waiting-style record of pool 1 and channel 1, last updated now.
     */
    private static QueueRecordEntity record(String number, int status) {
        QueueRecordEntity entity = record(number, System.currentTimeMillis());
        entity.setStatus(status);
        entity.setPoolType(1);
        entity.setChannel(1);
        return entity;
    }

    /**
     * All inserts run in one db() call, i.e. one worker thread task.
     */
    private static void insert(QueueRecordEntity... records) throws Exception {
        db(() -> {
            for (QueueRecordEntity record : records) {
                QueueRecordDao.getInstance().insertQueueRecord(record);
            }
            return null;
        });
    }

    /** The record's status and call count as the server last heard them, or "". */
    private String uploaded(String number) {
        // Iterates a copy, since the backend may add records while the loop runs; the first record
        // with the number wins.
        for (JsonObject record : new ArrayList<>(home.backend.queue.records)) {
            if (record.get("queuingNumber").getAsString().equals(number)) {
                // e.g. status 2 with one call gives "2:1".
                return record.get("status").getAsInt() + ":" + record.get("callNumber").getAsInt();
            }
        }
        return "";
    }

    /**
     * Laid out so the children exist; row is a child index, i.e. the order shown.
     */
    private static void clickRow(QueueMainActivity activity, int row, int id) {
        RecyclerView rows = activity.findViewById(R.id.rv_record_ist);
        layout(rows);
        rows.getChildAt(row).findViewById(id).performClick();
    }

    /**
     * Texts in column order: queue name, waiting count, number being called, last number taken.
     */
    private static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_queue_name, R.id.tv_wait_number, R.id.tv_current_calling, R.id.tv_current_take}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * e.g. "A012" gives number 12 from the text after the first letter; take and create times are
     * now, while updatedAt comes from the given millis, which sets the age the find and old-record
     * tests depend on.
     */
    private static QueueRecordEntity record(String number, long updatedAt) {
        QueueRecordEntity entity = new QueueRecordEntity();
        entity.setQueueCode("Q1");
        entity.setQueueName("Q1");
        entity.setStoreCode("S");
        entity.setShoppeCode("P");
        entity.setQueuingNumber(number);
        entity.setNumber(Integer.parseInt(number.substring(1)));
        entity.setNumberOfPeople(2);
        // Seated by default; record(String, int) replaces this status.
        entity.setStatus(5);
        String now = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        entity.setTakeNumberTime(now);
        entity.setCreatedAt(now);
        entity.setUpdatedAt(DateUtils.getCurrentTime(updatedAt, "yyyy-MM-dd HH:mm:ss"));
        return entity;
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... values) {
        // A fixed-size list over the array; assertEquals compares it element by element with the
        // lists the tests build.
        return java.util.Arrays.asList(values);
    }
}
