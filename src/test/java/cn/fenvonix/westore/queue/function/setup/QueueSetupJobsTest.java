/*
 * Drives the queue settings contracts, the voice call-out player and the two Bluetooth connection
 * screens directly, without the queue screen around them. A local HttpServer answers every request
 * with the current answer. The inner View plays the screen: it records toast text and the end of
 * loading in shown, and keeps the last settings row a contract pushed to it. Tests call a
 * contract, poll shown until loading closes, then check both the row and QueueSettings. tearDown
 * stops the server, clears the URL property and empties the "queue_settings" preferences, so
 * stored settings do not carry over between tests.
 */
package cn.fenvonix.westore.queue.function.setup;

import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.contract.AdvancedContract;
import cn.fenvonix.westore.queue.function.setup.contract.SetupQueueContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAllSetEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupDistanceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupNetworkEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueChannelEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueHitEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueMaxCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueServiceEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupQueueSynchronizeEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceCallNumEntity;
import cn.fenvonix.westore.queue.module.setup.holder.SetupStyle3ViewHolder;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;

/** The queue settings, voice broadcast and Bluetooth pairing jobs through their first-commit callers. */
@RunWith(RobolectricTestRunner.class)
public class QueueSetupJobsTest {
    private Application context;
    private HttpServer server;
    /**
     * Defaults to an accepted reply with code 200; the first test replaces it with a refusal
     * before saving.
     */
    private volatile String answer = "{\"code\":200}";
    /**
     * Slot 0 is reset to null when loading starts and set to "closed" when it ends, so polling for
     * non-null waits for a save to finish; slot 1 keeps the last toast.
     */
    private final Object[] shown = new Object[2];

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read fully and discarded, because only the reply matters in
            // these tests.
            exchange.getRequestBody().readAllBytes();
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set after start() because the port is only known once the server is bound.
        System.setProperty("westore.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("westore.server.url");
        // commit() writes synchronously, so the next test starts with default settings.
        context.getSharedPreferences("queue_settings", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** A screen that keeps what the contracts hand it. */
    private class View implements SetupQueueContract.SetupQueueView, AdvancedContract.AdvancedView {
        /**
         * Raw type because it takes whichever typed row the last update call delivered.
         */
        RecyclerViewHolderEntity row;

        public Context getContext() { return context; }
        public BaseActivity getBaceActivity() { return null; }
        public ViewModelProvider getViewModelProvider() { return null; }
        public LifecycleOwner getOwner() { return null; }
        /**
         * Clearing slot 0 here means a later closeLoaing marks the end of this request, not of an
         * earlier one.
         */
        public void showLoading(String loading, int defResId) { shown[0] = null; }
        public void showToast(String toast, int defResId) { shown[1] = toast; }
        public void closeLoaing() { shown[0] = "closed"; }
        public void updateDistance(RecyclerViewHolderEntity<SetupDistanceEntity> data) { row = data; }
        public void updateMaxCallNum(RecyclerViewHolderEntity<SetupQueueMaxCallNumEntity> data) { row = data; }
        public void updateQueueChannel(RecyclerViewHolderEntity<SetupQueueChannelEntity> data) { row = data; }
        public void updateQueueSynchronize(RecyclerViewHolderEntity<SetupQueueSynchronizeEntity> data) { row = data; }
        public void updateQueueService(RecyclerViewHolderEntity<SetupQueueServiceEntity> data) { row = data; }
        public void updateNetwork(RecyclerViewHolderEntity<SetupNetworkEntity> data) { row = data; }
        public void updateNetworkStatus() { }
        public void updateVoiceCallNum(RecyclerViewHolderEntity<SetupVoiceCallNumEntity> data) { row = data; }
        public void updateAllConfig(RecyclerViewHolderEntity<SetupAllSetEntity> data) { row = data; }
        public void updateQueueHit(RecyclerViewHolderEntity<SetupQueueHitEntity> data) { row = data; }
    }

    @Test
    public void aRefusedSettingIsNotKeptAndASwitchIsReadBack() throws Exception {
        View view = new View();
        // the server refuses: nothing is kept, the row shows the stored value again (a save that
        // goes through is in QueueSetupScreenTest)
        answer = "{\"code\":500,\"message\":\"refused\"}";
        // The reply is handled asynchronously, so the test waits below for loading to close before
        // checking anything.
        SetupQueueContract.saveDistance(view, true, 800);
        idle(() -> shown[0] != null, 500);
        // The server's message is shown as the toast.
        assertEquals("refused", shown[1]);
        // Nothing was stored, so the distance is still the default 0, and the row pushed back to
        // the view shows that same 0.
        assertEquals(0, QueueSettings.loadMaxDistance());
        assertEquals(0, ((SetupDistanceEntity) view.row.getData()).getMaxNum());

        // an advanced switch is saved by its row and read back by the contract
        AdvancedContract.allConfigData(view);
        // allConfigData just pushed the all-config row into view.row; the row layout is inflated
        // with a parent only for layout parameters and left unattached, so the holder can be bound
        // on its own.
        SetupStyle3ViewHolder holder = new SetupStyle3ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_setup_advanced_style3, new LinearLayout(context), false));
        // Binds the row delivered by allConfigData, passing null as the second argument.
        holder.update(view.row, null);
        ((CheckBox) ((LinearLayout) holder.findViewById(R.id.ll_options)).getChildAt(0)).performClick();
        // The click on the first option of ll_options is saved through the holder, so
        // QueueSettings reflects it at once.
        assertTrue(QueueSettings.loadContinuousNumMode());
        // Read again after the click: only the first option is selected, and the second is not.
        AdvancedContract.allConfigData(view);
        assertTrue(((SetupAllSetEntity) view.row.getData()).getAllList().get(0).isSelect());
        assertFalse(((SetupAllSetEntity) view.row.getData()).getAllList().get(1).isSelect());
    }

    /**
     * Copies the "pause.mp3" asset into a temp file so each clip points to a real, playable file;
     * all four clips share that audio and differ only by code.
     */
    private AudioEntity clip(String code) throws Exception {
        File file = File.createTempFile("clip", ".mp3");
        try (InputStream in = context.getAssets().open("pause.mp3"); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        AudioEntity entity = new AudioEntity();
        entity.setVoiceFileCode(code);
        entity.setAudioName(code);
        entity.setAudioPath(file.getAbsolutePath());
        entity.setAudioDownLoadPath("http://x/" + code);
        entity.setAudioType("callNum");
        return entity;
    }

    @Test
    public void callingANumberPlaysOneClipPerCharacterEachRoundThenTheTail() throws Exception {
        AudioEntity[] clips = {clip("A"), clip("1"), clip("2"), clip("TAIL")};
        // Inserted on a separate thread and awaited with get(), so the rows exist before playback
        // starts and any insert error surfaces here.
        Executors.newSingleThreadExecutor().submit(() -> AudioDao.getInstance().insert(clips)).get();
        // The number is to be called in two rounds.
        QueueSettings.saveVoiceNum(2);
        final VoiceBroadcast2Util util = new VoiceBroadcast2Util(context);
        // The private concatSource holds the assembled playlist; reflection reads its size once
        // playback starts.
        final Field field = VoiceBroadcast2Util.class.getDeclaredField("concatSource");
        field.setAccessible(true);
        final Object[] size = new Object[1];
        // "A12" is called character by character, each character matched to the clip whose code
        // equals it.
        util.callNumPlay(7, "A12", new VoiceBroadcast2Util.CallNumListener() {
            public void onStart(Map<Integer, VoiceBroadcast2Util.CallNumInfo> numInfoList) {
                try {
                    // Read inside the map-taking onStart, when the playlist has been assembled.
                    size[0] = ((ConcatenatingMediaSource) field.get(util)).getSize();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            public void onEnd(Map<Integer, VoiceBroadcast2Util.CallNumInfo> callNumMap) { }
            public void onStart(String callNum, int callId) { }
            public void onEnd(String callNum, int callId) { }
        });
        // Worked count: 2 rounds × (3 character clips + 1 pause clip) = 8, plus the tail clip = 9.
        idle(() -> size[0] != null, 500);
        // twice A,1,2 and the pause clip, then the tail
        assertEquals(9, size[0]);
    }

    @Test
    public void pairedPrinterAndSpeakerAreRemembered() throws Exception {
        // Granted first so the Bluetooth calls below are not refused for missing permissions.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("SPK-1");
        // The parcel holds only the class bits; with major class AUDIO_VIDEO the created
        // BluetoothClass makes the device an audio device.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Device.Major.AUDIO_VIDEO);
        // Rewinds the parcel so createFromParcel reads from its start.
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));

        org.robolectric.android.controller.ActivityController<BluetoothSpeakerConnectionActivity> speakerScreen =
                Robolectric.buildActivity(BluetoothSpeakerConnectionActivity.class).setup();
        BluetoothSpeakerConnectionActivity speaker = speakerScreen.get();
        // Connecting stores the device address as the speaker; a failed connection then clears it
        // to an empty string.
        speaker.appAddConnect(device);
        assertEquals("00:11:22:33:44:66", QueueSettings.loadBluetoothSpeakerAddress());
        speaker.appConnectFail(device);
        assertEquals("", QueueSettings.loadBluetoothSpeakerAddress());

        // The speaker screen is closed before the printer screen opens.
        speakerScreen.destroy();
        org.robolectric.android.controller.ActivityController<BluetoothPrintConnectionActivity> printerScreen =
                Robolectric.buildActivity(BluetoothPrintConnectionActivity.class).setup();
        BluetoothPrintConnectionActivity printer = printerScreen.get();
        printer.appAddConnect(device);
        assertEquals("00:11:22:33:44:66", QueueSettings.loadBluetoothPrinterAddress());
        // Removing the printer clears the current address but keeps it as the last printer, as the
        // following assertion checks.
        printer.appRemoveConnect(device);
        assertEquals("", QueueSettings.loadBluetoothPrinterAddress());
        assertEquals("00:11:22:33:44:66", QueueSettings.loadLastBluetoothPrinterAddress());
        // closing the screen lets the monitor reconnect again
        printerScreen.destroy();
    }
}
