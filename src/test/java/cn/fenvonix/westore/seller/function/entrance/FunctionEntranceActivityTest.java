/*
 * Opens the entrance screen with the FromHome rule's homeGrid, taps tiles of its grid, and checks
 * with awaitNext which activity each tap starts. The queue test follows the chain by building each
 * started intent in turn, from bind to queue setup to the queue screen, and then checks what the
 * backend received. pickFirst handles choices that load from the server asynchronously by
 * reopening the picker until its list has items. The last two tests cover a bind refused because
 * another device holds the shop, and a session removed on the backend being noticed when the grid
 * resumes.
 */
package cn.fenvonix.westore.seller.function.entrance;

import static cn.fenvonix.westore.makecollections.FromHome.next;
import static cn.fenvonix.westore.makecollections.FromHome.tile;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.makecollections.function.order.McOrderActivity;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.function.initialize.BindDeviceActivity;
import cn.fenvonix.westore.queue.function.initialize.QueueInitializeActivity;
import cn.fenvonix.westore.reservation.RsvtMainActivity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.ui.LaunchActivity;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.SettingActivityNew;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.wecommanage.WecomManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

/**
 * The home grid lists the granted features in their order and opens a feature by its code; the queue
 * tile binds the device and sets up the queues first; log out and an expired session end at log in.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionEntranceActivityTest {
    @Rule
    public final FromHome home = new FromHome();

    /** The next screen started, passing over permission requests. */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // Only intents that name a component pass the filter, so intents without one are skipped.
        return next(activity, intent -> intent.getComponent() != null);
    }

    @Test
    public void aTileOpensTheModuleOfItsFeatureCode() throws Exception {
        // homeGrid returns the entrance activity already built.
        FunctionEntranceActivity activity = home.homeGrid();
        RecyclerView grid = activity.findViewById(R.id.rv_list);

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
        until(() -> {
            // Each poll opens the picker and idles. An empty list gets its dialog dismissed at
            // once, so the next poll opens a fresh one.
            opener.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The prefix and format pickers both show under the NumberFormatDialog tag, which is
            // how one helper serves both.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NumberFormatDialog");
            list[0] = dialog.getView().findViewById(R.id.lv_list);
            if (list[0].getCount() == 0) {
                dialog.dismissNow();
            }
            return list[0].getCount() > 0;
        });
        // This clicks position 0 with no view and id 0.
        list[0].performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQueueTileBindsTheDeviceThenSetsUpQueuesThenOpensTheQueue() throws Exception {
        // the shop has no queues yet and no device bound; storage is granted
        home.backend.queue.queues.clear();
        // Clearing the backend's queues beforehand leaves the shop without queues, which is what
        // sends the flow on to setup after binding.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FunctionEntranceActivity activity = home.homeGrid();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // Index 2 is 排队 in the sorted order.
        tile(grid, 2).findViewById(R.id.item_root).performClick();
        Intent bind = awaitNext(activity);
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());

        BindDeviceActivity binding = Robolectric.buildActivity(BindDeviceActivity.class, bind).setup().get();
        binding.findViewById(R.id.tv_bind).performClick();
        Intent init = awaitNext(binding);
        assertEquals(QueueInitializeActivity.class.getName(), init.getComponent().getClassName());
        // the bind gave the device its id (the MQTT topic) and its code
        JsonObject device = home.backend.queueInit.devices.get("S1001");
        assertEquals(device.get("serialNumber").getAsString(), QueueApplication.getInstance().getDeviceIdentifier());
        assertEquals(device.get("deviceCode").getAsString(), QueueApplication.getInstance().getDeviceCode());

        // rows: number format, the first queue, (add, in landscape,) save
        QueueInitializeActivity setup = Robolectric.buildActivity(QueueInitializeActivity.class, init).setup().get();
        RecyclerView rows = setup.findViewById(R.id.rv_list);
        // Row 1 is the first queue, and its text fields are filled in before the pickers are used.
        View queue = tile(rows, 1);
        ((EditText) queue.findViewById(R.id.et_queue_name)).setText("小桌");
        ((EditText) queue.findViewById(R.id.et_min_people)).setText("1");
        ((EditText) queue.findViewById(R.id.et_max_people)).setText("4");
        ((EditText) queue.findViewById(R.id.et_first_number)).setText("1");
        // The prefix picker comes first, then the format picker in row 0. Their first choices are
        // expected to be A and 2, which the backend checks below confirm.
        pickFirst(setup, queue.findViewById(R.id.tv_number_prefix));
        pickFirst(setup, tile(rows, 0).findViewById(R.id.tv_number_format));
        // The save row is the last one, and its index depends on whether the add row is shown,
        // hence getItemCount() - 1.
        tile(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.tv_save).performClick();
        // the queue screen of the orientation
        assertTrue(QueueMainActivity.class.isAssignableFrom(Class.forName(awaitNext(setup).getComponent().getClassName())));
        JsonObject saved = home.backend.queue.queues.get(0);
        // Exactly one queue is expected, since the list was cleared before the flow began.
        assertEquals(1, home.backend.queue.queues.size());
        assertEquals("小桌", saved.get("queueName").getAsString());
        assertEquals("A", saved.get("numberPrefix").getAsString());
        assertEquals(2, saved.get("numberFormat").getAsInt());
    }

    @Test
    public void leavingTheBindScreenWhileTheAlreadyBoundTipShowsClosesItQuietly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FunctionEntranceActivity activity = home.homeGrid();
        tile(activity.findViewById(R.id.rv_list), 2).findViewById(R.id.item_root).performClick();
        Intent bind = awaitNext(activity);
        // meanwhile another device binds the shop, so this one is refused with the already-bound tip
        JsonObject other = new JsonObject();
        // The other device's record goes under S1001 after the tile tap but before the bind screen
        // is built, so the bind tap meets an occupied shop.
        other.addProperty("serialNumber", "2001");
        home.backend.queueInit.devices.put("S1001", other);
        ActivityController<BindDeviceActivity> binding = Robolectric.buildActivity(BindDeviceActivity.class, bind).setup();
        binding.get().findViewById(R.id.tv_bind).performClick();
        // The tip is a fragment tagged "test", and waiting for it shows that the refusal reached
        // the screen.
        until(() -> binding.get().getSupportFragmentManager().findFragmentByTag("test") != null);

        // The activity is torn down while the tip is still showing. The test passes if this throws
        // nothing and the backend's S1001 record still holds 2001.
        binding.pause().stop().destroy();
        assertTrue(binding.get().isDestroyed());
        assertEquals("2001", home.backend.queueInit.devices.get("S1001").get("serialNumber").getAsString());
    }

    @Test
    public void anExpiredSessionEndsAtTheLogIn() throws Exception {
        // The one-argument next gives the launch screen's started intent, which is then used to
        // build the grid.
        Intent grid = next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        ActivityController<FunctionEntranceActivity> controller = Robolectric.buildActivity(FunctionEntranceActivity.class, grid).setup();
        // Removing token t1 on the backend ends the session there, without touching the token
        // stored on the device.
        home.backend.sessions.remove("t1");
        // Pausing and then resuming runs the resume path again, and that is where the expired
        // session is found.
        controller.pause().resume();
        Intent login = next(controller.get(), intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertTrue(login != null);
        assertTrue(controller.get().isFinishing());
        // The stored token is reset to empty, the state in which RestartReceiver starts no
        // service.
        assertEquals("", App.getInstance().getUserUtils().getHttpToken());
    }
}
