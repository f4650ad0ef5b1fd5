/*
 * Walks two management screens opened from home grid tile 4: a staff list per business line, and
 * promotion posters naming a group. Results are checked against the backend with home.post.
 * Pickers are started for a result and run with FromHome.start. Their result goes back to the
 * caller through a reflective onActivityResult call, using the request code Robolectric recorded.
 * until polls for asynchronous loads, and RecyclerViews are passed through layout before their
 * view holders are read.
 */
package cn.fenvonix.westore.wecommanage;

import static cn.fenvonix.westore.makecollections.FromHome.layout;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** WeCom management from the home grid: the staff of a business line, and the group a promotion poster names. */
@RunWith(RobolectricTestRunner.class)
public class WecomJobsTest {
    /**
     * Rule supplying open, post, start, next and toast.
     */
    @Rule
    public final FromHome home = new FromHome();

    /** The screen an entry of the WeCom home opens. */
    private FragmentActivity entry(int row) throws Exception {
        // Tile 4 opens the screen, whose grid loads two entries: row 0 for staff and row 1 for
        // promotion.
        FragmentActivity manage = home.open(4);
        RecyclerView grid = manage.findViewById(R.id.rv_ist);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(grid).findViewHolderForAdapterPosition(row).itemView.performClick();
        return FromHome.start(FromHome.next(manage));
    }

    /** Hands the picker's result back to the caller that asked for it. */
    private static void result(Activity caller, ShadowActivity.IntentForResult request, Activity picker) throws Exception {
        // onActivityResult is protected on Activity, so it is reached by reflection with
        // setAccessible. The picker's own result code and intent are passed with the caller's
        // request code.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(caller, request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a row of the picker's list (none if position < 0), then its confirm. */
    private static void pick(Activity caller, ShadowActivity.IntentForResult request, FragmentActivity picker, int position) throws Exception {
        // A negative position skips the row tap, but confirm is always clicked and its result
        // always delivered.
        RecyclerView rows = picker.findViewById(R.id.rv_ist);
        if (position >= 0) {
            until(() -> rows.getAdapter().getItemCount() > position);
            layout(rows).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        picker.findViewById(R.id.tv_confirm).performClick();
        result(caller, request, picker);
    }

    @Test
    public void aStaffMemberIsPickedForABusinessLineAndSaved() throws Exception {
        FragmentActivity staff = entry(0);
        // The fragment tagged "f0" holds the list the picked staff member is added to.
        Fragment takeaway = staff.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView rows = takeaway.requireView().findViewById(R.id.rv_ist);
        // confirming the picker with no one picked adds no one
        for (int position = -1; position <= 1; position += 2) {
            takeaway.requireView().findViewById(R.id.tv_add).performClick();
            ShadowActivity.IntentForResult request = shadowOf(staff).getNextStartedActivityForResult();
            FragmentActivity picker = FromHome.start(request.intent);
            until(() -> ((RecyclerView) picker.findViewById(R.id.rv_ist)).getAdapter().getItemCount() == 4);
            pick(staff, request, picker, position);
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("李四", ((TextView) layout(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Saving shows the "success" toast, and the backend's type 1 staff list then starts with
        // the picked member.
        takeaway.requireView().findViewById(R.id.tv_confirm).performClick();
        until(() -> "success".equals(FromHome.toast()));
        assertEquals("李四", home.post("/seat/staff/management/list", "{\"type\":1}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aPosterNamesAGroupFoundBySearchAndIsPreviewedAndSaved() throws Exception {
        // Seeds one staff record through the backend before the screen opens.
        home.post("/seat/staff/management/batch-save", "[{\"sellerId\":2,\"type\":1}]");
        FragmentActivity promotion = entry(1);
        ViewGroup posters = promotion.findViewById(R.id.ll_list);
        // The poster list fills asynchronously with two posters.
        until(() -> posters.getChildCount() == 2);
        // a preview needs a group
        posters.getChildAt(0).findViewById(R.id.tv_preview).performClick();
        until(() -> "请先选择社群".equals(FromHome.toast()));

        posters.getChildAt(0).findViewById(R.id.tv_group).performClick();
        ShadowActivity.IntentForResult pickGroup = shadowOf(promotion).getNextStartedActivityForResult();
        FragmentActivity groups = FromHome.start(pickGroup.intent);
        // a name that matches nothing, confirmed with none picked, leaves the group screen open
        for (String name : new String[] {"无此群", "老顾客"}) {
            groups.findViewById(R.id.ll_search).performClick();
            ShadowActivity.IntentForResult find = shadowOf(groups).getNextStartedActivityForResult();
            FragmentActivity search = FromHome.start(find.intent);
            EditText text = search.findViewById(R.id.et_search);
            text.setText(name);
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            boolean none = name.equals("无此群");
            // findViewsWithText appends on each poll, so the list may grow, but only whether it is
            // empty matters.
            ArrayList<View> empty = new ArrayList<>();
            until(() -> {
                search.getWindow().getDecorView().findViewsWithText(empty, "没有查询到相关社群哦~", View.FIND_VIEWS_WITH_TEXT);
                return none ? !empty.isEmpty() : ((RecyclerView) search.findViewById(R.id.rv_ist)).getAdapter().getItemCount() == 1;
            });
            pick(groups, find, search, none ? -1 : 0);
            assertEquals(!none, groups.isFinishing());
        }
        // The group screen's result goes back to the promotion screen, which shows the chosen
        // group's name on the poster.
        result(promotion, pickGroup, groups);
        assertEquals("李四的老顾客群", ((TextView) posters.getChildAt(0).findViewById(R.id.tv_group)).getText().toString());

        posters.getChildAt(0).findViewById(R.id.tv_preview).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        // The preview dialog's message is three lines: group name, member count and joining
        // instruction.
        assertEquals("李四的老顾客群\n21人已加入\n长按识别二维码加入社群", shadowOf(preview).getMessage().toString());
        promotion.findViewById(R.id.tv_confirm).performClick();
        until(() -> "success".equals(FromHome.toast()));
        // Saving stores the chosen group's chatId in the backend's type 1 poster settings.
        assertEquals("wr20", home.post("/seat/popularize/setting/list", "{\"type\":1}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("chatId").getAsString());
    }
}
