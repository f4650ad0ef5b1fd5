package cn.fenvonix.westore.seller.function.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionPortActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionPortActivity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.function.privacy.PrivacyCache;
import cn.fenvonix.westore.seller.ui.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first run after the shop is set up: the device guide, then the home grid. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        PrivacyCache.Companion.savePermissionMark(App.getInstance().getContext(), true);
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    @Test
    public void printerAndSpeakerArePairedOrSkippedThenTheHomeGridOpens() throws Exception {
        QueueSettings.saveIsFirst(true);
        Intent guide = awaitNext(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        TextView title = activity.findViewById(R.id.tv_guide_title);
        TextView status = activity.findViewById(R.id.tv_guide_status);

        assertEquals("设置打印机", title.getText().toString());
        assertEquals("未连接", status.getText().toString());
        activity.findViewById(R.id.tv_guide_connect).performClick();
        assertEquals(BluetoothPrintConnectionPortActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        activity.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals("设置音箱", title.getText().toString());
        activity.findViewById(R.id.tv_guide_connect).performClick();
        assertEquals(BluetoothSpeakerConnectionPortActivity.class.getName(), awaitNext(activity).getComponent().getClassName());

        activity.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(FunctionEntranceActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        assertFalse(QueueSettings.loadIsFirst());
        assertTrue(activity.isFinishing());
    }
}
