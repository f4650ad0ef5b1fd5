package cn.fenvonix.westore.queue.function.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupBluetoothInfo;
import cn.fenvonix.westore.queue.function.setup.fragment.SetUpFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupAdvancedFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupBluetoothFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupQueueFragment;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupRecordingFragment;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;

import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The five settings tabs of the queue screen and the update check, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class QueueSetupScreenTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        SpUtils merchant = new SpUtils(app, "MERCHANT_INFO");
        merchant.putValue("storeCode", "M1001");
        merchant.putValue("shoppeCode", "S1001");
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
        QueueEntity queue = new QueueEntity();
        queue.setQueueCode("Q1");
        queue.setQueueName("小桌");
        queue.setNumberPrefix("A");
        queue.setMinPeople(1);
        queue.setMaxPeople(4);
        queue.setFirstNumber(1);
        queue.setSelected(1);
        db(() -> {
            QueueDao.getInstance().deleteAll();
            QueueDao.getInstance().insertQueueList(Collections.singletonList(queue));
            return null;
        });
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("westore.server.url");
        app.getSharedPreferences("queue_settings", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    /** Starts the queue screen and waits until it has read the number pool from the server. */
    private QueueMainActivity open() throws InterruptedException {
        QueueMainActivity activity = Robolectric.buildActivity(QueueMainActivity.class).setup().get();
        await(() -> QueueSettings.loadNumPoolMode() == backend.queue.poolType && QueueSettings.loadQueueChannelMode() != 0);
        return activity;
    }

    /** Opens the settings on the tab, as the drawer does, and hands back the tab's page. */
    private static <T extends Fragment> T tab(QueueMainActivity activity, int index, Class<T> type) throws InterruptedException {
        activity.selectSetUp(index);
        Fragment[] page = new Fragment[1];
        await(() -> {
            layOut(activity.getWindow().getDecorView());
            Fragment setup = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            if (setup instanceof SetUpFragment) {
                for (Fragment f : setup.getChildFragmentManager().getFragments()) {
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
        layOut(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.ll_options);
    }

    private static View child(Fragment page, int list, int position, String text) {
        LinearLayout options = row(page, list, position);
        for (int i = 0; options != null && i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(text)) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void queueSettingsAreSavedToTheServerAndReadBackOnTheNextStart() throws Exception {
        backend.queue.poolType = 2;
        QueueMainActivity activity = open();
        SetupQueueFragment page = tab(activity, 2, SetupQueueFragment.class);
        // channel: the mini-program
        row(page, R.id.rv_setup_quenue, 0).getChildAt(1).performClick();
        await(() -> backend.setup.pool.get("channel").getAsInt() == 2);
        // most waiting tables and the distance limit, each with its save button
        for (int position = 1; position <= 2; position++) {
            LinearLayout options = row(page, R.id.rv_setup_quenue, position);
            ((CheckBox) options.getChildAt(0)).setChecked(true);
            ((EditText) options.getChildAt(1)).setText(position == 1 ? "8" : "500");
            options.getChildAt(2).performClick();
            String key = position == 1 ? "maxWaitTables" : "limitDistance";
            await(() -> backend.setup.pool.has(key));
        }
        assertEquals(8, backend.setup.pool.get("maxWaitTables").getAsInt());
        assertEquals(1, backend.setup.pool.get("status").getAsInt());
        assertEquals(500, backend.setup.pool.get("limitDistance").getAsInt());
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
        taken.addProperty("takeNumberTime", com.cyredex.retail.westore.base.utils.DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        backend.queue.records.add(taken);
        row(page, R.id.rv_setup_quenue, 3).getChildAt(0).performClick();
        Object[] synced = new Object[1];
        await(() -> {
            try {
                return (synced[0] = db(() -> QueueRecordDao.getInstance().getQueueRecordByNo("R1"))) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(synced[0]);

        // the next start takes the channel and the distance from the server
        app.getSharedPreferences("queue_settings", Context.MODE_PRIVATE).edit().clear().commit();
        open();
        assertEquals(2, QueueSettings.loadQueueChannelMode());
        assertEquals(500, QueueSettings.loadMaxDistance());
        assertEquals(1, QueueSettings.loadLimitDistanceStatus());
    }

    @Test
    public void advancedSettingsSaveTheQueueServiceAndTheOverdueReminder() throws Exception {
        QueueMainActivity activity = open();
        await(() -> cn.fenvonix.westore.queue.QueueApplication.getInstance().getReceiptConfigEntity() != null);
        SetupAdvancedFragment page = tab(activity, 4, SetupAdvancedFragment.class);
        row(page, R.id.rv_setup_advanced, 0).getChildAt(0).performClick();
        await(() -> backend.shops.get("S1001").has("queueStatus"));
        assertEquals(1, backend.shops.get("S1001").get("queueStatus").getAsInt());
        assertEquals(1, App.getInstance().getUserUtils().getQueueStatus());
        await(() -> row(page, R.id.rv_setup_advanced, 4) != null);
        row(page, R.id.rv_setup_advanced, 4).getChildAt(0).performClick();
        await(() -> backend.setup.receipt.get("reminderStatus").getAsInt() == 1);
        // the voice-call mode is kept on the device
        row(page, R.id.rv_setup_advanced, 3).getChildAt(1).performClick();
        assertEquals(4, QueueSettings.loadVoiceMode());

        // the next start reads the reminder back with the ticket configuration
        SetupAdvancedFragment again = tab(open(), 4, SetupAdvancedFragment.class);
        await(() -> row(again, R.id.rv_setup_advanced, 4) != null);
        assertTrue(((CheckBox) row(again, R.id.rv_setup_advanced, 4).getChildAt(0)).isChecked());
        assertTrue(((CheckBox) row(again, R.id.rv_setup_advanced, 0).getChildAt(0)).isChecked());
    }

    @Test
    public void voicesAreDownloadedAtTheStartAndJoinTheAutomaticCycle() throws Exception {
        QueueMainActivity activity = open();
        await(() -> {
            try {
                return db(() -> AudioDao.getInstance().get("V0")) != null && db(() -> AudioDao.getInstance().get("TAIL")) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(new java.io.File(db(() -> AudioDao.getInstance().get("V0")).getAudioPath()).length() > 0);
        SetupRecordingFragment page = tab(activity, 1, SetupRecordingFragment.class);
        await(() -> child(page, R.id.rv_setup_recording, 2, "+ " + app.getString(R.string.setup_recording_automatic_voice_play)) != null);
        child(page, R.id.rv_setup_recording, 2, "+ " + app.getString(R.string.setup_recording_automatic_voice_play)).performClick();
        await(() -> child(page, R.id.rv_setup_recording, 1, "欢迎光临  ✕") != null);
        assertEquals(Collections.singletonList("V0"), db(() -> {
            java.util.List<String> codes = new java.util.ArrayList<>();
            AudioDao.getInstance().getCycleList().forEach(a -> codes.add(a.getVoiceFileCode()));
            return codes;
        }));
        // automatic playback on
        boolean before = QueueSettings.loadAutomaticPlay();
        row(page, R.id.rv_setup_recording, 1).getChildAt(0).performClick();
        assertEquals(!before, QueueSettings.loadAutomaticPlay());
    }

    @Test
    public void theBluetoothTabOpensThePairingScreenWithThePairedPrinter() throws Exception {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(printer).setName("PRN-1");
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Device.Major.IMAGING);
        parcel.setDataPosition(0);
        shadowOf(printer).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        QueueMainActivity activity = open();
        tab(activity, 3, SetupBluetoothFragment.class).getView().findViewById(R.id.tv_setup_printer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().contains(".setup.activity.BluetoothPrintConnection"));
        @SuppressWarnings("unchecked")
        BaseListActivity<RecyclerViewHolderEntity, ?> pairing = (BaseListActivity<RecyclerViewHolderEntity, ?>) Robolectric
                .buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        await(() -> pairing.getListData().stream().anyMatch(r -> r.getType() == 1));
        RecyclerViewHolderEntity paired = pairing.getListData().stream().filter(r -> r.getType() == 1).findFirst().get();
        assertEquals(Collections.singletonList(printer), ((SetupBluetoothInfo) paired.getData()).getBluetoothDeviceList());
    }

    @Test
    public void theHomeGridOffersANewerReleaseOnly() throws Exception {
        FunctionEntranceActivity home = Robolectric.buildActivity(FunctionEntranceActivity.class).setup().get();
        await(() -> false);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("appUpdate"));

        JsonObject release = new JsonObject();
        release.addProperty("versionNo", "9.0.0");
        release.addProperty("versionSeq", 900);
        release.addProperty("packUrl", backend.url() + "/app/package/9.0.0.apk");
        release.addProperty("versionDesc", "新版本");
        release.addProperty("updateType", 1);
        backend.setup.release = release;
        FunctionEntranceActivity next = Robolectric.buildActivity(FunctionEntranceActivity.class).setup().get();
        await(() -> next.getSupportFragmentManager().findFragmentByTag("appUpdate") != null);
        assertNotNull(next.getSupportFragmentManager().findFragmentByTag("appUpdate"));
    }
}
