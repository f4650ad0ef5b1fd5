package cn.fenvonix.westore.reservation;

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

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.reservation.function.atmosphere.RsvtAtmosphereSetupActivity;
import cn.fenvonix.westore.reservation.function.seatsetup.RsvtSeatSetupActivity;
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtAreaActivity;
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableDetailActivity;
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableManageActivity;
import cn.fenvonix.westore.seller.App;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The reservation settings against the stand-in backend: hub, tables, zones, booking settings, ambience. */
@RunWith(RobolectricTestRunner.class)
public class RsvtSettingsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        backend.sessions.put("t1", backend.accounts.get("10001"));
        App.getInstance().getUserUtils().setToken("t1");
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("westore.server.url");
    }

    private JsonObject post(String path, String json) throws Exception {
        return post(backend, path, json);
    }

    /** What the backend answers to a POST of json on path. */
    static JsonObject post(Backend backend, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("x-http-token", "t1");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        await(() -> {
            RecyclerView l = activity.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(id);
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.base_toast_text)).getText().toString();
    }

    static View dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void myTabOpensTheThreeSetupScreens() throws Exception {
        RsvtMainActivity activity = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        activity.navigate(2);
        RecyclerView grid = list(activity, R.id.rv_ist, 3);
        Class<?>[] screens = {RsvtTableManageActivity.class, RsvtSeatSetupActivity.class, RsvtAtmosphereSetupActivity.class};
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTableAddedInAZoneIsListedUnderIt() throws Exception {
        post("/seat/zone/save", "{\"zoneName\":\"大厅\"}");
        FragmentActivity detail = Robolectric.buildActivity(RsvtTableDetailActivity.class).setup().get();
        Spinner prefix = detail.findViewById(R.id.sp_prefix);
        await(() -> prefix.getAdapter() != null);
        ((EditText) detail.findViewById(R.id.et_name)).setText("窗边");
        ((EditText) detail.findViewById(R.id.et_num)).setText("1");
        ((EditText) detail.findViewById(R.id.et_min)).setText("2");
        ((EditText) detail.findViewById(R.id.et_max)).setText("4");
        detail.findViewById(R.id.tv_save).performClick();
        await(detail::isFinishing);

        FragmentActivity tables = Robolectric.buildActivity(RsvtTableManageActivity.class).setup().get();
        ViewGroup zone = (ViewGroup) list(tables, R.id.rv_ist, 1).getChildAt(0);
        assertEquals("大厅", ((TextView) zone.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A1 窗边 2-4人", ((TextView) ((ViewGroup) zone.findViewById(R.id.ll_tables)).getChildAt(0)).getText().toString());
    }

    @Test
    public void zonesStopAtTwentyAndOneWithTablesIsKept() throws Exception {
        for (int i = 1; i < 20; i++) {
            post("/seat/zone/save", "{\"zoneName\":\"区" + i + "\"}");
        }
        String zone = post("/seat/zone/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("zoneCode").getAsString();
        post("/seat/position/save", "{\"positionName\":\"T\",\"zoneCode\":\"" + zone + "\"}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtAreaActivity.class).setup().get();
        list(activity, R.id.rv_ist, 20).getChildAt(0).findViewById(R.id.tv_add).performClick();
        View input = dialog(activity, "input");
        ((EditText) input.findViewById(R.id.et_input)).setText("露台");
        input.findViewById(R.id.tv_enter).performClick();
        RecyclerView zones = list(activity, R.id.rv_ist, 21);
        assertEquals(20, post("/seat/zone/list", "{}").getAsJsonArray("data").size());

        zones.getChildAt(0).findViewById(R.id.tv_add).performClick();
        assertEquals("当前数量已达上限，不可再新增", toast());

        zones.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        // the confirm dialog closes before the server's answer opens the next one
        await(() -> {
            try {
                return ((TextView) dialog(activity, "dialog").findViewById(R.id.tv_title)).getText().toString().startsWith("该区域已关联桌位");
            } catch (RuntimeException closed) {
                return false;
            }
        });
        assertTrue(((TextView) dialog(activity, "dialog").findViewById(R.id.tv_title)).getText().toString().startsWith("该区域已关联桌位"));
        assertEquals(20, post("/seat/zone/list", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void anOverlappingIntervalIsRefusedAndTheSettingsAreSaved() throws Exception {
        post("/seat/setting/update", "{\"seatServiceStatus\":1,\"seatWeekList\":[{\"weekCode\":\"1\"}],"
                + "\"seatTimeList\":[{\"startTime\":\"10:00\",\"endTime\":\"14:00\",\"status\":1}]}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtSeatSetupActivity.class).setup().get();
        list(activity, R.id.rv_time_interval, 1);
        assertTrue(list(activity, R.id.rv_week_list, 7).getChildAt(0).isSelected());
        String[][] tries = {{"12:00", "15:00"}, {"15:00", "18:00"}};
        for (String[] t : tries) {
            activity.findViewById(R.id.tv_time_interval_add).performClick();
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
        await(() -> "success".equals(toast()));
        JsonObject saved = post("/seat/setting/detail", "{}").getAsJsonObject("data");
        assertEquals("15:00", saved.getAsJsonArray("seatTimeList").get(1).getAsJsonObject().get("startTime").getAsString());
        assertEquals(1, saved.get("seatServiceStatus").getAsInt());
    }

    @Test
    public void anAmbienceIsSwitchedOffAndDeleted() throws Exception {
        post("/seat/ambience/save", "{\"ambienceName\":\"生日\",\"ambienceImageUrl\":\"seat/1.jpg\"}");
        FragmentActivity activity = Robolectric.buildActivity(RsvtAtmosphereSetupActivity.class).setup().get();
        list(activity, R.id.rv_ist, 2).getChildAt(1).findViewById(R.id.sc_status).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, post("/seat/ambience/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("ambienceStatus").getAsInt());

        list(activity, R.id.rv_ist, 2).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        list(activity, R.id.rv_ist, 1);
        assertEquals(0, post("/seat/ambience/list", "{}").getAsJsonArray("data").size());
    }
}
