/*
 * Tests the reservation settings screens under Robolectric: the setup grid, zones and tables,
 * booking times and ambiences. It also provides the list and dialog helpers that RsvtJobsTest
 * imports. Each test seeds data through home.post, opens a screen, acts on it, and then checks
 * both the screen and the backend's answer.
 */
package cn.fenvonix.westore.reservation;

import static cn.fenvonix.westore.makecollections.FromHome.toast;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.reservation.function.atmosphere.RsvtAtmosphereSetupActivity;
import cn.fenvonix.westore.reservation.function.seatsetup.RsvtSeatSetupActivity;
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtAreaActivity;
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableManageActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The reservation settings against the stand-in backend: hub, tables, zones, booking settings, ambience. */
@RunWith(RobolectricTestRunner.class)
public class RsvtSettingsTest {
    @Rule
    public final FromHome home = new FromHome();

    /**
     * Polls until the view exists, has an adapter and holds exactly count items. It asserts again
     * so a timeout fails with the real count. It then measures and lays out by hand at 480×4000,
     * tall enough that the rows the tests read, up to the 21-row zone list, exist as children for
     * getChildAt.
     */
    static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        until(() -> {
            RecyclerView l = activity.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(id);
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Idling the looper first runs pending fragment transactions so the dialog is attached. A
     * missing tag or view throws a RuntimeException, which the zone test relies on while waiting.
     */
    static View dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void myTabOpensTheThreeSetupScreens() throws Exception {
        RsvtMainActivity activity = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        // Tab 2 holds a grid of three entries, and each starts the screen at the same index in
        // screens.
        activity.navigate(2);
        RecyclerView grid = list(activity, R.id.rv_ist, 3);
        Class<?>[] screens = {RsvtTableManageActivity.class, RsvtSeatSetupActivity.class, RsvtAtmosphereSetupActivity.class};
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewShopAddsItsFirstZoneThenATableListedUnderIt() throws Exception {
        RsvtMainActivity main = home.open(1);
        main.navigate(2);
        list(main, R.id.rv_ist, 3).getChildAt(0).performClick();
        // The controller is kept so the table list can be resumed after a table is saved.
        ActivityController<RsvtTableManageActivity> tables = Robolectric.buildActivity(RsvtTableManageActivity.class, FromHome.next(main)).setup();
        tables.get().findViewById(R.id.cl_area_manage).performClick();
        FragmentActivity areas = FromHome.start(FromHome.next(tables.get()));
        // no zone yet: the list still has its header row with the add button
        list(areas, R.id.rv_ist, 1).getChildAt(0).findViewById(R.id.tv_add).performClick();
        View input = dialog(areas, "input");
        ((EditText) input.findViewById(R.id.et_input)).setText("大厅");
        input.findViewById(R.id.tv_enter).performClick();
        // The header row plus the new zone gives two rows.
        list(areas, R.id.rv_ist, 2);

        tables.get().findViewById(R.id.cl_table_add).performClick();
        FragmentActivity detail = FromHome.start(FromHome.next(tables.get()));
        Spinner prefix = detail.findViewById(R.id.sp_prefix);
        // The prefix spinner gets its adapter only after its options load; saving before that
        // would have no prefix.
        until(() -> prefix.getAdapter() != null);
        ((EditText) detail.findViewById(R.id.et_name)).setText("窗边");
        ((EditText) detail.findViewById(R.id.et_num)).setText("1");
        ((EditText) detail.findViewById(R.id.et_min)).setText("2");
        ((EditText) detail.findViewById(R.id.et_max)).setText("4");
        detail.findViewById(R.id.tv_save).performClick();
        // The detail screen finishes once the save succeeds.
        until(detail::isFinishing);

        // Resuming makes the table screen reload, so the new zone and table appear.
        tables.pause().resume();
        ViewGroup zone = (ViewGroup) list(tables.get(), R.id.rv_ist, 1).getChildAt(0);
        assertEquals("大厅", ((TextView) zone.findViewById(R.id.tv_name)).getText().toString());
        // A table row reads prefix and number, name, then min-max party size.
        assertEquals("A1 窗边 2-4人", ((TextView) ((ViewGroup) zone.findViewById(R.id.ll_tables)).getChildAt(0)).getText().toString());
    }

    @Test
    public void zonesStopAtTwentyAndOneWithTablesIsKept() throws Exception {
        // Adds 19 zones, so the screen below shows 20 rows: a header plus 19 zones.
        for (int i = 1; i < 20; i++) {
            home.post("/seat/zone/save", "{\"zoneName\":\"区" + i + "\"}");
        }
        String zone = home.post("/seat/zone/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("zoneCode").getAsString();
        // A table in the first zone, so deleting that zone is refused later.
        home.post("/seat/position/save", "{\"positionName\":\"T\",\"zoneCode\":\"" + zone + "\"}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtAreaActivity.class).setup().get();
        list(activity, R.id.rv_ist, 20).getChildAt(0).findViewById(R.id.tv_add).performClick();
        View input = dialog(activity, "input");
        ((EditText) input.findViewById(R.id.et_input)).setText("露台");
        input.findViewById(R.id.tv_enter).performClick();
        // The 20th zone is accepted, giving 21 rows and, on the backend, the limit of 20 zones.
        RecyclerView zones = list(activity, R.id.rv_ist, 21);
        assertEquals(20, home.post("/seat/zone/list", "{}").getAsJsonArray("data").size());

        zones.getChildAt(0).findViewById(R.id.tv_add).performClick();
        // A 21st zone is refused on the client with the limit toast.
        assertEquals("当前数量已达上限，不可再新增", toast());

        // Row 1 is the first zone after the header, the one that holds the table.
        zones.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        // the confirm dialog closes before the server's answer opens the next one
        until(() -> {
            try {
                return ((TextView) dialog(activity, "dialog").findViewById(R.id.tv_title)).getText().toString().startsWith("该区域已关联桌位");
            } catch (RuntimeException closed) {
                return false;
            }
        });
        assertTrue(((TextView) dialog(activity, "dialog").findViewById(R.id.tv_title)).getText().toString().startsWith("该区域已关联桌位"));
        // The refused delete leaves all 20 zones.
        assertEquals(20, home.post("/seat/zone/list", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void anOverlappingIntervalIsRefusedAndTheSettingsAreSaved() throws Exception {
        // Seeds service on, week code 1 and one interval 10:00-14:00.
        home.post("/seat/setting/update", "{\"seatServiceStatus\":1,\"seatWeekList\":[{\"weekCode\":\"1\"}],"
                + "\"seatTimeList\":[{\"startTime\":\"10:00\",\"endTime\":\"14:00\",\"status\":1}]}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtSeatSetupActivity.class).setup().get();
        list(activity, R.id.rv_time_interval, 1);
        // The first weekday chip is selected because of the seeded week code.
        assertTrue(list(activity, R.id.rv_week_list, 7).getChildAt(0).isSelected());
        // 12:00-15:00 overlaps the seeded interval and is refused. 15:00-18:00 only touches it and
        // is accepted, so two intervals remain.
        String[][] tries = {{"12:00", "15:00"}, {"15:00", "18:00"}};
        for (String[] t : tries) {
            activity.findViewById(R.id.tv_time_interval_add).performClick();
            // The picker's children are the start time, the end time and the confirm button, in
            // that order.
            ViewGroup picker = (ViewGroup) dialog(activity, "ChooseTimeDialog");
            ((TimePicker) picker.getChildAt(0)).setHour(Integer.parseInt(t[0].substring(0, 2)));
            ((TimePicker) picker.getChildAt(1)).setHour(Integer.parseInt(t[1].substring(0, 2)));
            picker.getChildAt(2).performClick();
            if (t == tries[0]) {
                assertEquals("时间段设置有冲突,设置失败", toast());
            }
        }
        list(activity, R.id.rv_time_interval, 2);
        activity.findViewById(R.id.tv_save).performClick();
        // The save's success toast marks the end of the request before the backend is read.
        until(() -> "success".equals(toast()));
        JsonObject saved = home.post("/seat/setting/detail", "{}").getAsJsonObject("data");
        // The accepted interval is saved second, after the seeded one.
        assertEquals("15:00", saved.getAsJsonArray("seatTimeList").get(1).getAsJsonObject().get("startTime").getAsString());
        assertEquals(1, saved.get("seatServiceStatus").getAsInt());
    }

    @Test
    public void anAmbienceIsSwitchedOffAndDeleted() throws Exception {
        home.post("/seat/ambience/save", "{\"ambienceName\":\"生日\",\"ambienceImageUrl\":\"seat/1.jpg\"}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtAtmosphereSetupActivity.class).setup().get();
        // Row 0 is the header, so row 1 is the seeded ambience; the switch sends it to status 0.
        list(activity, R.id.rv_ist, 2).getChildAt(1).findViewById(R.id.sc_status).performClick();
        // Any toast marks the status request as answered before the backend is read.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, home.post("/seat/ambience/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("ambienceStatus").getAsInt());

        list(activity, R.id.rv_ist, 2).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        // After the delete, only the header row is left.
        list(activity, R.id.rv_ist, 1);
        assertEquals(0, home.post("/seat/ambience/list", "{}").getAsJsonArray("data").size());
    }
}
