/*
 * Sets the first-run flag and expects LaunchActivity to start GuideActivity. The test builds the
 * guide from that intent and walks its two steps, printer then speaker. On each step, connect
 * starts the matching Bluetooth connection screen, read back with FromHome.next, and skip moves on
 * to the next step. Skipping the last step starts the home grid, clears the flag and finishes the
 * guide.
 */
package cn.fenvonix.westore.seller.function.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionPortActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionPortActivity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.function.entrance.FunctionEntranceActivity;
import cn.fenvonix.westore.seller.ui.LaunchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first run after the shop is set up: the device guide, then the home grid. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public final FromHome home = new FromHome();

    @Test
    public void printerAndSpeakerArePairedOrSkippedThenTheHomeGridOpens() throws Exception {
        // The flag is saved before LaunchActivity is built, since the launch screen chooses
        // between the guide and the grid when it starts.
        QueueSettings.saveIsFirst(true);
        Intent guide = FromHome.next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        TextView title = activity.findViewById(R.id.tv_guide_title);
        TextView status = activity.findViewById(R.id.tv_guide_status);

        assertEquals("设置打印机", title.getText().toString());
        // No printer has been paired yet, so the status reads 未连接.
        assertEquals("未连接", status.getText().toString());
        activity.findViewById(R.id.tv_guide_connect).performClick();
        assertEquals(BluetoothPrintConnectionPortActivity.class.getName(), FromHome.next(activity).getComponent().getClassName());
        // Skipping the printer step changes the title on the same activity instance, so the title
        // view fetched earlier shows the speaker step.
        activity.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals("设置音箱", title.getText().toString());
        activity.findViewById(R.id.tv_guide_connect).performClick();
        assertEquals(BluetoothSpeakerConnectionPortActivity.class.getName(), FromHome.next(activity).getComponent().getClassName());

        activity.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(FunctionEntranceActivity.class.getName(), FromHome.next(activity).getComponent().getClassName());
        // Reaching the grid saves the first-run flag as false.
        assertFalse(QueueSettings.loadIsFirst());
        assertTrue(activity.isFinishing());
    }
}
