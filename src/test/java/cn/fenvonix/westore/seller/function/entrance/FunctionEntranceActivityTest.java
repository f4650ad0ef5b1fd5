package cn.fenvonix.westore.seller.function.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.makecollections.function.order.McOrderActivity;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.function.initialize.BindDeviceActivity;
import cn.fenvonix.westore.queue.function.initialize.QueueInitializeActivity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.reservation.RsvtMainActivity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LaunchActivity;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.SettingActivityNew;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.takeaway.function.web.TakeWebActivity;
import cn.fenvonix.westore.takeaway.function.web.bridge.XWebJSInterface;
import cn.fenvonix.westore.wecommanage.WecomManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.cyredex.retail.web.XWebView;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

/** The home grid lists the granted features in their order and opens a feature by its code. */
@RunWith(RobolectricTestRunner.class)
public class FunctionEntranceActivityTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
        QueueSettings.saveIsFirst(false);
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    /** The next screen started, passing over permission requests. */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View tile(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTileOpensTheModuleOfItsFeatureCode() throws Exception {
        Intent home = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(FunctionEntranceActivity.class.getName(), home.getComponent().getClassName());
        FunctionEntranceActivity activity = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);

        // sorted by sort: 外卖 订座 排队 收钱 企微, then 设置 (code 0) last
        tile(grid, 5).findViewById(R.id.item_root).performClick();
        assertEquals(SettingActivityNew.class.getName(), awaitNext(activity).getComponent().getClassName());
        tile(grid, 4).findViewById(R.id.item_root).performClick();
        assertEquals(WecomManageActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        tile(grid, 0).findViewById(R.id.item_root).performClick();
        assertEquals(TakeMainActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        tile(grid, 1).findViewById(R.id.item_root).performClick();
        assertEquals(RsvtMainActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        tile(grid, 3).findViewById(R.id.item_root).performClick();
        assertEquals(McOrderActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
    }

    /** Opens the picker until the server's choices are in, then picks the first one. */
    private static void pickFirst(FragmentActivity activity, View opener) throws InterruptedException {
        ListView[] list = new ListView[1];
        await(() -> {
            opener.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog");
            list[0] = dialog.getView().findViewById(R.id.lv_list);
            if (list[0].getCount() == 0) {
                dialog.dismissNow();
            }
            return list[0].getCount() > 0;
        });
        list[0].performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQueueTileBindsTheDeviceThenSetsUpQueuesThenOpensTheQueue() throws Exception {
        // the shop has no queues yet and no device bound; storage is granted
        backend.queue.queues.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent home = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        FunctionEntranceActivity activity = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        tile(grid, 2).findViewById(R.id.item_root).performClick();
        Intent bind = awaitNext(activity);
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());

        BindDeviceActivity binding = Robolectric.buildActivity(BindDeviceActivity.class, bind).setup().get();
        binding.findViewById(R.id.tv_bind).performClick();
        Intent init = awaitNext(binding);
        assertEquals(QueueInitializeActivity.class.getName(), init.getComponent().getClassName());
        // the bind gave the device its id (the MQTT topic) and its code
        JsonObject device = backend.queueInit.devices.get("S1001");
        assertEquals(device.get("serialNumber").getAsString(), QueueApplication.getInstance().getDeviceId_2());
        assertEquals(device.get("deviceCode").getAsString(), QueueApplication.getInstance().getDeviceCode());

        // rows: number format, the first queue, (add, in landscape,) save
        QueueInitializeActivity setup = Robolectric.buildActivity(QueueInitializeActivity.class, init).setup().get();
        RecyclerView rows = setup.findViewById(R.id.rv_list);
        View queue = tile(rows, 1);
        ((EditText) queue.findViewById(R.id.et_queue_name)).setText("小桌");
        ((EditText) queue.findViewById(R.id.et_min_people)).setText("1");
        ((EditText) queue.findViewById(R.id.et_max_people)).setText("4");
        ((EditText) queue.findViewById(R.id.et_first_number)).setText("1");
        pickFirst(setup, queue.findViewById(R.id.tv_number_prefix));
        pickFirst(setup, tile(rows, 0).findViewById(R.id.tv_number_format));
        tile(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.tv_save).performClick();
        // the queue screen of the orientation
        assertTrue(QueueMainActivity.class.isAssignableFrom(Class.forName(awaitNext(setup).getComponent().getClassName())));
        JsonObject saved = backend.queue.queues.get(0);
        assertEquals(1, backend.queue.queues.size());
        assertEquals("小桌", saved.get("queueName").getAsString());
        assertEquals("A", saved.get("numberPrefix").getAsString());
        assertEquals(2, saved.get("numberFormat").getAsInt());
    }

    @Test
    public void theTakeawayPageLogsOutToTheLogIn() throws Exception {
        Intent home = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        FunctionEntranceActivity activity = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        tile(grid, 0).findViewById(R.id.item_root).performClick();
        TakeMainActivity menu = Robolectric.buildActivity(TakeMainActivity.class, awaitNext(activity)).setup().get();
        tile(menu.findViewById(R.id.rv_list), 0).findViewById(R.id.item_root).performClick();
        TakeWebActivity page = Robolectric.buildActivity(TakeWebActivity.class, awaitNext(menu)).setup().get();

        // the page's log-in call ends the session: the home grid and the menu close, the log-in opens
        XWebView web = page.findViewById(R.id.web_view);
        ((XWebJSInterface) shadowOf((WebView) web.getView()).getJavascriptInterface("THJSBridge"))
                .postMessage("{\"action\":\"login\",\"callbackId\":\"c1\",\"params\":\"{}\"}");
        Intent login = awaitNext(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing() && menu.isFinishing());
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }

    @Test
    public void anExpiredSessionEndsAtTheLogIn() throws Exception {
        Intent home = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        ActivityController<FunctionEntranceActivity> controller = Robolectric.buildActivity(FunctionEntranceActivity.class, home).setup();
        backend.sessions.remove("t1");
        controller.pause().resume();
        Intent[] login = new Intent[1];
        await(() -> {
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        assertTrue(login[0] != null);
        assertTrue(controller.get().isFinishing());
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }
}
