/*
 * Drives the real queue screen and home grid under Robolectric against the HTTP and push backend
 * held by the FromHome rule, checking both QueueSettings values and the backend's stored fields.
 * setUp grants storage and Bluetooth permissions, writes merchant store and shoppe codes and
 * empties the local queue table. open() starts one queue screen and waits until it has synced pool
 * and channel. tab() then selects a settings tab and finds its page, and row() and child() find
 * controls inside a list row's ll_options container. Every opened controller is kept in opened and
 * torn down in tearDown, together with the settings preferences.
 */
package cn.fenvonix.westore.queue.function.setup;

import static cn.fenvonix.westore.makecollections.FromHome.db;
import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static cn.fenvonix.westore.makecollections.FromHome.layout;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.function.setup.fragment.SetUpFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupAdvancedFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupBluetoothFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupQueueFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupRecordingFragment;
import cn.fenvonix.westore.queue.function.update.HotFixIntentService;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.MqttService;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;

import com.cyredex.retail.common.storage.SpUtils;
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

import java.util.ArrayList;
import java.util.List;

/** The five settings tabs of the queue screen and the update and hot-patch check, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class QueueSetupScreenTest {
    private Application app;
    @Rule
    public final FromHome fromHome = new FromHome();
    /**
     * Every activity controller started, so tearDown and open() can pause, stop and destroy them
     * in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // These codes match the keys the backend is read by later, for example shops.get("S1001")
        // and the synced record's store and shoppe.
        SpUtils merchant = new SpUtils(app, "MERCHANT_INFO");
        merchant.putValue("storeCode", "M1001");
        merchant.putValue("shoppeCode", "S1001");
        // The local queue table is emptied, so records from earlier tests do not appear in the
        // lists.
        db(() -> QueueDao.getInstance().deleteAll());
    }

    @After
    public void tearDown() {
        // the screens leave the app-wide event bus
        opened.forEach(c -> c.pause().stop().destroy());
        // commit() is synchronous, so the cleared settings are in place before the next test.
        app.getSharedPreferences("queue_settings", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Starts the queue screen from the home grid and waits until it has read the number pool from the server. */
    private QueueMainActivity open() throws Exception {
        // one queue screen at a time, as on the device
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        // The Intent from fromHome.queueScreen() starts the screen as the home grid would.
        ActivityController<QueueMainActivity> controller = Robolectric.buildActivity(QueueMainActivity.class, fromHome.queueScreen()).setup();
        opened.add(controller);
        QueueMainActivity activity = controller.get();
        // The screen counts as ready once the stored pool mode equals the backend's poolType and
        // the channel mode has left 0, its value after the preferences were cleared.
        until(() -> QueueSettings.loadNumPoolMode() == fromHome.backend.queue.poolType && QueueSettings.loadQueueChannelMode() != 0);
        return activity;
    }

    /** Opens the settings on the tab, as the drawer does, and hands back the tab's page. */
    private static <T extends Fragment> T tab(QueueMainActivity activity, int index, Class<T> type) throws InterruptedException {
        // Indices used by these tests: 1 recording, 2 queue, 3 Bluetooth, 4 advanced.
        activity.selectSetUp(index);
        Fragment[] page = new Fragment[1];
        until(() -> {
            // Each poll lays the window out again so new views are measured before the fragments
            // are looked up.
            layout(activity.getWindow().getDecorView());
            Fragment setup = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // Until navigation has reached SetUpFragment the page stays unfound and the poll
            // repeats.
            if (setup instanceof SetUpFragment) {
                for (Fragment f : setup.getChildFragmentManager().getFragments()) {
                    // Only a page of the asked type whose view already exists counts, and the last
                    // such child wins.
                    page[0] = type.isInstance(f) && f.getView() != null ? f : page[0];
                }
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    /** The controls of a settings row. */
    private static LinearLayout row(Fragment page, int list, int position) {
        RecyclerView rows = page.getView().findViewById(list);
        // Laying the list out makes it bind holders; before that the position has no holder and
        // null is returned, which callers poll on.
        layout(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.ll_options);
    }

    private static View child(Fragment page, int list, int position, String text) {
        LinearLayout options = row(page, list, position);
        // Children are read as TextView, which CheckBox extends, so checkboxes and buttons are
        // both matched by their visible text; a missing row yields null.
        for (int i = 0; options != null && i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(text)) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void queueSettingsAreReadFromTheServerAndSavedThere() throws Exception {
        // Set before open() so the startup read picks up pool type 2 and a distance of 300 with
        // its switch on.
        fromHome.backend.queue.poolType = 2;
        fromHome.backend.setup.pool.addProperty("limitDistance", 300);
        fromHome.backend.setup.pool.addProperty("limitDistanceStatus", 1);
        QueueMainActivity activity = open();
        // the start reads what the server holds
        assertEquals(300, QueueSettings.loadMaxDistance());
        assertEquals(1, QueueSettings.loadLimitDistanceStatus());
        SetupQueueFragment page = tab(activity, 2, SetupQueueFragment.class);
        // channel: offline only (the server's 1 takes mini-program numbers too)
        child(page, R.id.rv_setup_quenue, 0, "仅线下取号").performClick();
        // The device setting changes first, and the backend's pool then holds the same 2.
        until(() -> QueueSettings.loadQueueChannelMode() == 2);
        assertEquals(2, fromHome.backend.setup.pool.get("channel").getAsInt());
        // most waiting tables and the distance limit, each with its save button
        for (int i = 1; i <= 2; i++) {
            final int position = i;
            LinearLayout options = row(page, R.id.rv_setup_quenue, position);
            ((CheckBox) options.getChildAt(0)).setChecked(true);
            ((EditText) options.getChildAt(1)).setText(position == 1 ? "8" : "500");
            options.getChildAt(2).performClick();
            // kept on the device once the server took it
            until(() -> QueueSettings.loadMaxCallNum() == 8 && (position == 1 || QueueSettings.loadMaxDistance() == 500));
        }
        assertEquals(8, fromHome.backend.setup.pool.get("maxWaitTables").getAsInt());
        assertEquals(1, fromHome.backend.setup.pool.get("status").getAsInt());
        assertEquals(500, fromHome.backend.setup.pool.get("limitDistance").getAsInt());
        assertTrue(QueueSettings.loadIsMaxCallNum());
        assertEquals(8, QueueSettings.loadMaxCallNum());

        // synchronise: a number taken on the server pool comes into the device's list
        JsonObject taken = new JsonObject();
        taken.addProperty("queuingRecordNo", "R1");
        taken.addProperty("queuingNumber", "A009");
        taken.addProperty("queueCode", "Q1");
        taken.addProperty("queueName", "小桌");
        taken.addProperty("numberOfPeople", 2);
        taken.addProperty("status", 1);
        taken.addProperty("channel", 2);
        taken.addProperty("poolType", 2);
        String now = com.cyredex.retail.westore.base.utils.DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        taken.addProperty("takeNumberTime", now);
        taken.addProperty("createdAt", now);
        taken.addProperty("storeCode", "M1001");
        taken.addProperty("shoppeCode", "S1001");
        fromHome.backend.queue.records.add(taken);
        // The first control of row 3 starts the synchronisation.
        row(page, R.id.rv_setup_quenue, 3).getChildAt(0).performClick();
        Object[] synced = new Object[1];
        until(() -> {
            // db() throws a checked exception, so it is wrapped for the until condition; polling
            // stops once record R1 is stored locally.
            try {
                return (synced[0] = db(() -> QueueRecordDao.getInstance().getQueueRecordByNo("R1"))) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(synced[0]);
    }

    @Test
    public void advancedSettingsSaveTheQueueServiceAndTheOverdueReminder() throws Exception {
        // The reminder is on at the backend before the screen opens.
        fromHome.backend.setup.receipt.addProperty("reminderStatus", 1);
        QueueMainActivity activity = open();
        // The receipt config must be loaded before the tab is built, so that row 4 shows the
        // backend's value.
        until(() -> cn.fenvonix.westore.queue.QueueApplication.getInstance().getReceiptConfigEntity() != null);
        SetupAdvancedFragment page = tab(activity, 4, SetupAdvancedFragment.class);
        // Row 4 exists only after the list has bound it.
        until(() -> row(page, R.id.rv_setup_advanced, 4) != null);
        // the reminder as the server holds it
        assertTrue(((CheckBox) row(page, R.id.rv_setup_advanced, 4).getChildAt(0)).isChecked());
        // One click turns the reminder off, and the backend then holds 0.
        row(page, R.id.rv_setup_advanced, 4).getChildAt(0).performClick();
        until(() -> fromHome.backend.setup.receipt.get("reminderStatus").getAsInt() == 0);
        assertEquals(0, fromHome.backend.setup.receipt.get("reminderStatus").getAsInt());

        // Row 0's first control turns the queue service on; the user's queue status and the
        // backend's shop record both become 1.
        row(page, R.id.rv_setup_advanced, 0).getChildAt(0).performClick();
        until(() -> App.getInstance().getUserUtils().getQueueStatus() == 1);
        assertEquals(1, fromHome.backend.shops.get("S1001").get("queueStatus").getAsInt());
        assertTrue(((CheckBox) row(page, R.id.rv_setup_advanced, 0).getChildAt(0)).isChecked());
        // the voice-call mode is kept on the device
        row(page, R.id.rv_setup_advanced, 3).getChildAt(1).performClick();
        // The second option of row 3 stores voice mode 4 immediately, with no server reply to wait
        // for.
        assertEquals(4, QueueSettings.loadVoiceMode());
    }

    @Test
    public void aDownloadedVoiceJoinsTheAutomaticCycle() throws Exception {
        AudioEntity voice = new AudioEntity();
        voice.setVoiceFileCode("V0");
        voice.setAudioName("欢迎光临");
        // The audio path points to an empty temp file, and the download path points to the
        // backend.
        voice.setAudioPath(java.io.File.createTempFile("voice", ".mp3").getAbsolutePath());
        voice.setAudioDownLoadPath(fromHome.backend.url() + "/voice/audio/V0.mp3");
        voice.setAudioType("voice");
        // db() takes a call that returns a value, hence the null.
        db(() -> {
            AudioDao.getInstance().insert(new AudioEntity[]{voice});
            return null;
        });
        SetupRecordingFragment page = tab(open(), 1, SetupRecordingFragment.class);
        // Label of the add button in row 2: "+ " followed by the string resource.
        String add = "+ " + app.getString(R.string.setup_recording_automatic_voice_play);
        until(() -> child(page, R.id.rv_setup_recording, 2, add) != null);
        child(page, R.id.rv_setup_recording, 2, add).performClick();
        // Once added, row 1 lists the voice by its name followed by "  ✕".
        until(() -> child(page, R.id.rv_setup_recording, 1, "欢迎光临  ✕") != null);
        // The voice becomes the first entry of the locally stored cycle list.
        assertEquals("V0", db(() -> AudioDao.getInstance().getCycleList().get(0).getVoiceFileCode()));
        // automatic playback switched over
        boolean before = QueueSettings.loadAutomaticPlay();
        // Compared against the value read before the click, so the check holds whatever the
        // default is.
        row(page, R.id.rv_setup_recording, 1).getChildAt(0).performClick();
        assertEquals(!before, QueueSettings.loadAutomaticPlay());
    }

    @Test
    public void theBluetoothTabShowsThePrinterAndOpensItsPairingScreen() throws Exception {
        SetupBluetoothFragment page = tab(open(), 3, SetupBluetoothFragment.class);
        TextView printer = page.getView().findViewById(R.id.tv_setup_printer);
        // No printer is paired, so the label contains the unconnected text.
        assertTrue(printer.getText().toString().contains(app.getString(R.string.setup_devices_unconnected)));
        printer.performClick();
        // The activity the click started is read back, not run.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().contains(".setup.activity.BluetoothPrintConnection"));
    }

    @Test
    public void theServersPushesChangeTheChannelAndThePool() throws Exception {
        // The device id is the key the MQTT service subscribes with, as checked below in
        // backend.subscriptions.
        new SpUtils(app, "MERCHANT_INFO").putValue("deviceId", "2001");
        QueueMainActivity activity = open();
        SetupQueueFragment page = tab(activity, 2, SetupQueueFragment.class);
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        try {
            // Nothing is published until the backend lists the subscription.
            until(() -> fromHome.backend.subscriptions.contains("2001"));
            // A dataType 12 push carries the channel; the dataType 13 push below carries the pool
            // type.
            fromHome.backend.publish("2001", "{\"dataType\":12,\"data\":{\"channel\":2}}");
            // The queue tab's checkbox follows the pushed channel.
            until(() -> ((CheckBox) child(page, R.id.rv_setup_quenue, 0, "仅线下取号")).isChecked());
            assertEquals(2, QueueSettings.loadQueueChannelMode());
            fromHome.backend.publish("2001", "{\"dataType\":13,\"data\":{\"poolType\":2}}");
            until(() -> QueueSettings.loadNumPoolMode() == 2);
            assertEquals(2, QueueSettings.loadNumPoolMode());

            // offline and mini-program: a customer's number taken online comes to the device
            child(page, R.id.rv_setup_quenue, 0, "线下和小程序取号").performClick();
            // The channel is switched back to 1 before a number is taken online.
            until(() -> QueueSettings.loadQueueChannelMode() == 1);
            JsonObject customer = new JsonObject();
            customer.addProperty("numberOfPeople", 2);
            // The backend returns the online record, and its queuingRecordNo identifies it in the
            // local database.
            String no = fromHome.backend.push.takeOnline(customer).get("queuingRecordNo").getAsString();
            until(() -> db(() -> QueueRecordDao.getInstance().getQueueRecordByNo(no)) != null);
        } finally {
            // Destroyed even when a wait fails, so the service does not outlive the test.
            mqtt.destroy();
        }
    }

    @Test
    public void anUnbindFromTheBackOfficeClosesTheQueueScreen() throws Exception {
        new SpUtils(app, "MERCHANT_INFO").putValue("deviceId", "2001");
        JsonObject device = new JsonObject();
        device.addProperty("serialNumber", "2001");
        // The backend's device list for shoppe S1001 contains this device's serial number.
        fromHome.backend.queueInit.devices.put("S1001", device);
        // A device code is set so the unbind has one to clear.
        App.getInstance().getUserUtils().setDeviceCode("D1");
        QueueMainActivity activity = open();
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
        try {
            until(() -> fromHome.backend.subscriptions.contains("2001"));
            // The unbind push for the shoppe finishes the open queue screen.
            fromHome.backend.push.unbind("S1001");
            until(activity::isFinishing);
            // the device forgets its code and the home grid, on its return, offers binding again
            assertTrue(activity.isFinishing());
            assertEquals("", App.getInstance().getUserUtils().getDeviceCode());
        } finally {
            mqtt.destroy();
        }
    }

    @Test
    public void theHomeGridOffersANewerReleaseOnly() throws Exception {
        FunctionEntranceActivity home = Robolectric.buildActivity(FunctionEntranceActivity.class).setup().get();
        // The condition is never true, so this waits the full 800 while the first home grid runs
        // its check; no release is configured, so no update dialog appears.
        idle(() -> false, 800);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("appUpdate"));

        JsonObject release = new JsonObject();
        release.addProperty("versionNo", "9.0.0");
        // The release has version sequence 900; the second home grid, built after it is
        // configured, shows the appUpdate dialog.
        release.addProperty("versionSeq", 900);
        release.addProperty("packUrl", fromHome.backend.url() + "/app/package/9.0.0.apk");
        release.addProperty("versionDesc", "新版本");
        release.addProperty("updateType", 1);
        fromHome.backend.setup.release = release;
        FunctionEntranceActivity next = Robolectric.buildActivity(FunctionEntranceActivity.class).setup().get();
        until(() -> next.getSupportFragmentManager().findFragmentByTag("appUpdate") != null);
        assertNotNull(next.getSupportFragmentManager().findFragmentByTag("appUpdate"));

        // updating now downloads the package, then the install is asked for
        ArrayList<View> enter = new ArrayList<>();
        ((DialogFragment) next.getSupportFragmentManager().findFragmentByTag("appUpdate")).getDialog()
                .getWindow().getDecorView().findViewsWithText(enter, app.getString(R.string.update_now), View.FIND_VIEWS_WITH_TEXT);
        // The update-now button was found inside the dialog's window by its text.
        enter.get(0).performClick();
        Intent[] install = new Intent[1];
        until(() -> {
            // Each poll runs pending downloads and drains started activities, keeping any view or
            // unknown-sources intent as the install request.
            FromHome.runDownloads();
            for (Intent started; (started = shadowOf(next).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(started.getAction())
                        || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(started.getAction()) ? started : install[0];
            }
            return install[0] != null;
        });
        assertNotNull(install[0]);
    }

    /** The patch number kept after the home grid's check hears of the patch and its service runs. */
    private String patchAfterCheck(String versionNo, String patchNo) throws Exception {
        JsonObject patch = new JsonObject();
        patch.addProperty("versionNo", versionNo);
        patch.addProperty("patchNo", patchNo);
        patch.addProperty("packUrl", fromHome.backend.url() + "/app/patch/" + patchNo + ".jar");
        fromHome.backend.setup.patch = patch;
        // Added to opened so tearDown destroys this home grid too.
        opened.add(Robolectric.buildActivity(FunctionEntranceActivity.class).setup());
        Intent[] started = new Intent[1];
        until(() -> {
            // Every started service is drained and the last HotFixIntentService intent is kept.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                started[0] = HotFixIntentService.class.getName().equals(intent.getComponent().getClassName()) ? intent : started[0];
            }
            return started[0] != null;
        });
        // The service is created with that intent and onHandleIntent is called directly, so the
        // patch work finishes on the test thread before the number is read.
        Robolectric.buildService(HotFixIntentService.class, started[0]).create().get().onHandleIntent(started[0]);
        return QueueSettings.loadPatchNo();
    }

    @Test
    public void theHomeGridAppliesOnlyAPatchForThisVersion() throws Exception {
        String version = cn.fenvonix.westore.queue.QueueApplication.getInstance().getAppVersionName();
        // A patch for the running version is applied and its number stored; the next call finds P2
        // still stored, because preferences are cleared only in tearDown, and its P3 for another
        // version leaves that number unchanged.
        assertEquals("P2", patchAfterCheck(version, "P2"));
        // a patch built for another version is left alone
        assertEquals("P2", patchAfterCheck("0.0.1", "P3"));
    }
}
