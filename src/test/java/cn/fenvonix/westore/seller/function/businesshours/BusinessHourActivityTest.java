/*
 * Builds BusinessHourActivity with one 09:00-12:00 interval in the list extra, adds intervals
 * through its time dialog, and checks the adapter count and the saved result. choose assumes the
 * dialog's root holds the start picker, the end picker and the OK button as its first three
 * children. The main looper is idled after every tap so the dialog's work finishes before the next
 * check.
 */
package cn.fenvonix.westore.seller.function.businesshours;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.seller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Opening hours: an interval must end after it starts and must not overlap another. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHourActivityTest {

    /** Sets the two time pickers of the open dialog and taps its OK. */
    private static void choose(BusinessHourActivity activity, int from, int to) {
        // The dialog is found by its ChooseTimeDialog tag, so it must already be showing when this
        // is called.
        ViewGroup dialog = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentByTag("ChooseTimeDialog").requireView();
        ((TimePicker) dialog.getChildAt(0)).setHour(from);
        ((TimePicker) dialog.getChildAt(1)).setHour(to);
        dialog.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAValidIntervalThatOverlapsNoneIsAdded() {
        ArrayList<TimeIntervalEntity> list = new ArrayList<>();
        TimeIntervalEntity morning = new TimeIntervalEntity();
        morning.setStartTime("09:00");
        morning.setEndTime("12:00");
        list.add(morning);
        BusinessHourActivity activity = Robolectric.buildActivity(BusinessHourActivity.class,
                new Intent().putParcelableArrayListExtra("list", list)).setup().get();
        RecyclerView intervals = activity.findViewById(R.id.rv_time_interval);

        // Only one add tap comes before three picks, so the dialog is expected to stay open after
        // each rejected pick.
        activity.findViewById(R.id.tv_time_interval_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(activity, 11, 14); // overlaps 09:00-12:00
        choose(activity, 18, 17); // ends before it starts
        // Both 11-14 and 18-17 were refused, so the count stays at the original 1.
        assertEquals(1, intervals.getAdapter().getItemCount());
        choose(activity, 13, 20);
        assertEquals(2, intervals.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<TimeIntervalEntity> saved = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list");
        // Index 1 is the new interval, after the 09:00 one. The whole hours chosen in the pickers
        // come back as 13:00 and 20:00.
        assertEquals("13:00", saved.get(1).getStartTime());
        assertEquals("20:00", saved.get(1).getEndTime());
    }
}
