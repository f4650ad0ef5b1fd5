package cn.fenvonix.westore.makecollections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.downloader.service.DownloadService;
import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.function.initialize.BindDeviceActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LaunchActivity;

import com.cyredex.retail.btlib.allbt.BluetoothSocketUtil;
import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** For each test (a rule): the stand-in backend with the demo merchant logged in; a module opened from its home grid tile. */
public class FromHome extends ExternalResource {
    public Backend backend;
    private final boolean loggedIn;

    public FromHome() {
        this(true);
    }

    /** loggedIn false: no session is stored, the start asks to log in. */
    public FromHome(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    protected void before() throws Exception {
        freshDevices();
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        // the permission notice was seen (PermissionsTipActivityTest covers the first start), the device's first-run guide done
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
        QueueSettings.saveIsFirst(false);
        if (loggedIn) {
            backend.sessions.put("t1", backend.accounts.get("10001"));
        }
        App.getInstance().getUserUtils().setToken(loggedIn ? "t1" : "");
    }

    @Override
    protected void after() {
        freshDevices();
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    /**
     * Robolectric gives each test a new application, but the program's single instances keep an earlier test's
     * Bluetooth and printer connections, voice downloads and calls: start them and the device monitor afresh, as a
     * new process does.
     */
    private static void freshDevices() {
        ReflectionHelpers.setStaticField(DownloadAudioManager.class, "instance", null);
        ReflectionHelpers.setStaticField(VoiceBroadcast2Util.class, "instance", null);
        ReflectionHelpers.setStaticField(BluetoothUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(BluetoothSocketUtil.class, "instance", null);
        ReflectionHelpers.setField(QueueApplication.getInstance(), "monitorUtil", null);
        QueueApplication.getInstance().monitorRegister(App.getInstance().getContext());
    }

    /** The screen the home grid's tile opens (0: takeaway ... 3: collect money, 4: WeCom), as the start reaches the grid. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A open(int tile) throws Exception {
        FunctionEntranceActivity activity = homeGrid();
        tile(activity.findViewById(R.id.rv_list), tile).findViewById(R.id.item_root).performClick();
        return (A) start(next(activity));
    }

    /** What the queue tile (2) starts for the queue screen: the device is bound there first while it is not yet. */
    public Intent queueScreen() throws Exception {
        FunctionEntranceActivity grid = homeGrid();
        tile(grid.findViewById(R.id.rv_list), 2).findViewById(R.id.item_root).performClick();
        Intent next = next(grid, intent -> intent.getComponent() != null);
        if (next.getComponent().getClassName().equals(BindDeviceActivity.class.getName())) {
            Activity bind = start(next);
            bind.findViewById(R.id.tv_bind).performClick();
            next = next(bind, intent -> intent.getComponent() != null);
        }
        return next;
    }

    /** A paired printer (PT-210) connected from the printer screen, opened from the given screen: what it prints. */
    public static InputStream connectPrinter(Activity from) throws Exception {
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothUtil.getInstance(app).getBluetoothAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(printer).setName("PT-210");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();

        BluetoothPrintConnectionActivity.startActivity(from);
        Intent pairing = next(from);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(pairing.getComponent().getClassName()).asSubclass(Activity.class), pairing).setup();
        ArrayList<View> row = new ArrayList<>();
        until(() -> {
            screen.get().getWindow().getDecorView().findViewsWithText(row, "PT-210  未连接", View.FIND_VIEWS_WITH_TEXT);
            return !row.isEmpty();
        });
        row.get(0).performClick();
        // connected, and the screen told of it: it keeps the printer's address (the socket is up a moment before)
        until(() -> BluetoothUtil.getInstance(app).isConnectDevices(printer)
                && printer.getAddress().equals(QueueSettings.loadLastBluetoothPrinterAddress()));
        screen.pause().stop().destroy();
        return sink;
    }

    /** Runs the downloads (voices, the release's package) the program has started; other started services are dropped. */
    public static void runDownloads() {
        for (Intent intent; (intent = shadowOf(App.getInstance()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
            }
        }
    }

    /** The home grid the start opens, its six tiles loaded. */
    public FunctionEntranceActivity homeGrid() throws Exception {
        Intent home = next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(FunctionEntranceActivity.class.getName(), home.getComponent().getClassName());
        FunctionEntranceActivity activity = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        return activity;
    }

    /** The item at position of a laid-out list. */
    public static View tile(RecyclerView grid, int position) {
        return layout(grid).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The log-in screen with the demo account and the password typed, its captcha slid onto the gap. */
    public LaunchActivity logIn(String password) throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText("10001");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        View captcha = activity.findViewById(R.id.layout_captcha);
        until(() -> captcha.getVisibility() == View.VISIBLE);
        slide(activity.findViewById(R.id.sb_captcha));
        return activity;
    }

    /** Slides a captcha's piece onto the gap the backend drew. */
    public void slide(SeekBar bar) {
        bar.setProgress(backend.captchas.values().iterator().next());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Creates the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    public static Intent next(Activity activity) throws InterruptedException {
        return next(activity, intent -> true);
    }

    /** The next started intent that is wanted, passing over the others (e.g. permission requests). */
    public static Intent next(Activity activity, Predicate<Intent> wanted) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && wanted.test(next[0]));
        return next[0];
    }

    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return view;
    }

    /** What work on the database answers, run off the main thread as Room wants. */
    public static <T> T db(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.base_toast_text)).getText().toString();
    }

    /** What the backend answers the merchant's POST of json on path. */
    public JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("x-http-token", "t1");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (or about 10 s pass). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        if (!idle(condition, 1000)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper until the condition holds or tries (10 ms each) run out; whether it held. */
    public static boolean idle(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
