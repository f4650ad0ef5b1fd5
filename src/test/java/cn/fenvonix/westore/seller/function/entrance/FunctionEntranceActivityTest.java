package cn.fenvonix.westore.seller.function.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.makecollections.function.order.McOrderActivity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.reservation.RsvtMainActivity;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LaunchActivity;
import cn.fenvonix.westore.seller.ui.LoginActivity;
import cn.fenvonix.westore.seller.ui.SettingActivityNew;
import cn.fenvonix.westore.takeaway.TakeMainActivity;
import cn.fenvonix.westore.wecommanage.WecomManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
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
