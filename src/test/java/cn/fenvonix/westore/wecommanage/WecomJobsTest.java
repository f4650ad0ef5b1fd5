package cn.fenvonix.westore.wecommanage;

import static cn.fenvonix.westore.makecollections.LocalApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.LocalApi;
import cn.fenvonix.westore.wecommanage.function.group.WecomSelectGroupActivity;
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupEntity;
import cn.fenvonix.westore.wecommanage.function.promotion.WecomPromotionActivity;
import cn.fenvonix.westore.wecommanage.function.staff.WecomStaffListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** WeCom management: the home entries, staff per business line, picking a group, promotion posters. */
@RunWith(RobolectricTestRunner.class)
public class WecomJobsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        api.routes.put("/seat/staff/management/list", body -> body.contains("\"type\":1")
                ? "{\"code\":200,\"data\":[{\"sellerId\":7,\"name\":\"王五\",\"mobile\":\"13800000007\"}]}"
                : "{\"code\":200,\"data\":[]}");
        api.routes.put("/seat/staff/management/batch-save", body -> "{\"code\":200,\"message\":\"保存成功\"}");
        api.routes.put("/seat/popularize/group/list", body -> "{\"code\":200,\"data\":{\"hasNextPage\":false,\"list\":["
                + "{\"chatId\":\"c1\",\"name\":\"老顾客群\",\"sum\":80,\"userName\":\"张三\"},{\"chatId\":\"c2\",\"name\":\"外卖群\",\"sum\":12,\"userName\":\"李四\"}]}}");
        api.routes.put("/seat/popularize/setting/list", body ->
                "{\"code\":200,\"data\":[{\"type\":1,\"showType\":1,\"title\":\"扫码进群\",\"chatId\":\"\"}]}");
        api.routes.put("/seat/popularize/setting/preview", body ->
                "{\"code\":200,\"data\":{\"title\":\"扫码进群\",\"content1\":\"" + (body.contains("\"chatId\":\"c2\"") ? "外卖群" : "") + "\"}}");
        api.routes.put("/seat/popularize/setting/batch-save", body -> "{\"code\":200,\"message\":\"保存成功\"}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void homeOpensTheStaffListWhichLoadsAndSavesPerBusinessLine() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(WecomManageActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_ist);
        until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WecomStaffListActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity staff = Robolectric.buildActivity(WecomStaffListActivity.class, next).setup().get();
        until(() -> {
            RecyclerView rows = staff.findViewById(R.id.rv_ist);
            return rows != null && rows.getChildCount() == 1;
        });
        RecyclerView rows = staff.findViewById(R.id.rv_ist);
        assertEquals("王五", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        staff.findViewById(R.id.tv_confirm).performClick();
        until(() -> api.received.get(api.received.size() - 1).startsWith("/seat/staff/management/batch-save"));
        assertTrue(api.received.toString(), api.received.get(api.received.size() - 1).contains("\"sellerId\":7"));
    }

    @Test
    public void aPickedGroupIsPreviewedAndSavedOnThePoster() throws Exception {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), WecomSelectGroupActivity.class)
                .putExtra("selectedId", "c1").putExtra("type", 1);
        FragmentActivity groups = Robolectric.buildActivity(WecomSelectGroupActivity.class, pick).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_ist);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        LocalApi.until(() -> true);
        groups.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity shadow = shadowOf(groups);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        WecomGroupEntity group = (WecomGroupEntity) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals("c2", group.getChatId());

        FragmentActivity promotion = Robolectric.buildActivity(WecomPromotionActivity.class).setup().get();
        ViewGroup posters = promotion.findViewById(R.id.ll_list);
        until(() -> posters.getChildCount() == 1);
        posters.getChildAt(0).findViewById(R.id.tv_group).performClick();
        ShadowActivity.IntentForResult request = shadowOf(promotion).getNextStartedActivityForResult();
        assertEquals(WecomSelectGroupActivity.class.getName(), request.intent.getComponent().getClassName());
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(promotion, request.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", group));
        assertEquals("外卖群", ((TextView) posters.getChildAt(0).findViewById(R.id.tv_group)).getText().toString());
        posters.getChildAt(0).findViewById(R.id.tv_preview).performClick();
        until(() -> api.received.get(api.received.size() - 1).startsWith("/seat/popularize/setting/preview"));
        assertTrue(api.received.get(api.received.size() - 1).contains("\"groupName\":\"外卖群\""));
        promotion.findViewById(R.id.tv_confirm).performClick();
        until(() -> api.received.get(api.received.size() - 1).startsWith("/seat/popularize/setting/batch-save"));
        assertTrue(api.received.get(api.received.size() - 1).contains("\"chatId\":\"c2\""));
    }
}
