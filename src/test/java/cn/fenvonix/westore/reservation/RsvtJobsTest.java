/*
 * Drives the reservation screens under Robolectric against the backend held by the FromHome rule,
 * checking that taps reach the backend and that backend changes reach the screens. Before every
 * test, setUp builds the same shop: one zone, one table in it, and one booking on that table today
 * at 12:00. It keeps the table code and order number in fields that the tests use. The screens
 * load their data asynchronously, so the helpers either advance the main looper or poll until the
 * expected data arrives. The tests then click views and read back texts and counts.
 */
package cn.fenvonix.westore.reservation;

import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static cn.fenvonix.westore.makecollections.FromHome.toast;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static cn.fenvonix.westore.reservation.RsvtSettingsTest.dialog;
import static cn.fenvonix.westore.reservation.RsvtSettingsTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.FromHome;
import cn.fenvonix.westore.reservation.function.home.tablelayout.RsvtBoardAdapter;
import cn.fenvonix.westore.reservation.function.home.tablelayout.TableHorizontalLayout;
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListActivity;
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailActivity;
import cn.fenvonix.westore.reservation.function.order.RsvtOrderSearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The reservation jobs against the stand-in backend, from the module's main screen: the booking
 * board, orders, search, detail and messages of a table a customer booked today 12:00-13:00.
 */
@RunWith(RobolectricTestRunner.class)
public class RsvtJobsTest {
    /**
     * Formatted in the default time zone, so the booking lands on the date the board opens with;
     * the slot-24 assertions depend on that.
     */
    private final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    @Rule
    public final FromHome home = new FromHome();
    private String table, orderNo;

    @Before
    public void setUp() throws Exception {
        // The zone is saved first because the table save needs its code, which comes back in the
        // response's data field.
        String zone = home.post("/seat/zone/save", "{\"zoneName\":\"大厅\"}").get("data").getAsString();
        // Prefix A and number 1 are what the detail screen later shows as the table's label before
        // its name.
        table = home.post("/seat/position/save", "{\"positionName\":\"窗边\",\"positionNumPrefix\":\"A\","
                + "\"positionNum\":\"1\",\"zoneCode\":\"" + zone + "\"}").get("data").getAsString();
        // The 4 is the party size that the board shows beside the status; the returned order
        // number is what the detail, search and message tests expect.
        orderNo = home.backend.rsvt.book("S1001", table, today + " 12:00:00", 60, 4, "张三", "13900000000");
    }

    /** The slots of the board's first table as drawn now, once the board has loaded. */
    private static ViewGroup slots(Activity activity) throws InterruptedException {
        // the board's first load is posted 200 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The board is read by creating and binding a holder for column 0 directly, so the result
        // does not depend on the RecyclerView having laid out. Each call rebinds, so it shows the
        // adapter's current data.
        TableHorizontalLayout table = activity.findViewById(R.id.table);
        RsvtBoardAdapter adapter = (RsvtBoardAdapter) table.getAdapter();
        // Exactly one column is expected because setUp creates a single table.
        until(() -> adapter.getItemCount() == 1);
        RsvtBoardAdapter.ColumnHolder column = adapter.onCreateViewHolder(table, 0);
        adapter.onBindViewHolder(column, 0);
        // The column's second child holds the slot views, one per half hour.
        return (ViewGroup) ((ViewGroup) column.itemView).getChildAt(1);
    }

    /**
     * With half-hour slots counted from midnight, index 24 is 24 × 30 = 720 minutes, i.e. 12:00,
     * the booking's start.
     */
    private static String slot(Activity activity, int i) throws InterruptedException {
        return ((TextView) slots(activity).getChildAt(i)).getText().toString();
    }

    /** The orders tab's list: the status tabs, then the orders. */
    private static RecyclerView orders(RsvtMainActivity activity, int rows) throws InterruptedException {
        // Row 0 is the status-tab header, so a shop with one order needs rows = 2.
        activity.navigate(1);
        return list(activity, R.id.rv_ist, rows);
    }

    /** What what() gives once it gives expected, or when the wait ends. */
    private static String awaitText(String expected, Callable<String> what) throws Exception {
        // Exceptions count as not yet, since the view being read may not exist during loading.
        idle(() -> {
            try {
                return expected.equals(what.call());
            } catch (Exception e) {
                return false;
            }
        }, 500);
        // Read once more after the wait, so a timeout fails on the actual text rather than on a
        // boolean.
        return what.call();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void boardShowsTheBookingAndADisabledSlot() throws Exception {
        RsvtMainActivity activity = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        // 24 half-hour slots before 12:00, then the booking
        assertEquals("待到店\n4人", slot(activity, 24));

        // Enter manage mode, pick slot 1 and choose stop. The confirm step then opens the dialog
        // tagged "dialog", whose enter button sends the change.
        activity.findViewById(R.id.tv_manage_time).performClick();
        slots(activity).getChildAt(1).performClick();
        ((RadioGroup) activity.findViewById(R.id.rg_manage)).check(R.id.rb_stop);
        activity.findViewById(R.id.tv_confirm).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        assertEquals("已禁用", awaitText("已禁用", () -> slot(activity, 1)));
        // Slot 0 stays empty, showing that only the picked slot changed.
        assertEquals("", slot(activity, 0));
    }

    @Test
    public void aDateWhoseBoardIsEmptyShowsNoRowsOfThePreviousDate() throws Exception {
        RsvtMainActivity activity = home.open(1);
        assertEquals("待到店\n4人", slot(activity, 24));
        // the shop's only table is removed, so the board of any other date comes back empty
        home.post("/seat/position/remove", "{\"positionCode\":\"" + table + "\"}");

        // the date selector: the same month of next year
        activity.findViewById(R.id.tv_date).performClick();
        ViewGroup picker = (ViewGroup) dialog(activity, "date");
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        // The picker's second child is its confirm button; the first holds the number pickers.
        picker.getChildAt(1).performClick();
        RsvtBoardAdapter board = (RsvtBoardAdapter) ((TableHorizontalLayout) activity.findViewById(R.id.table)).getAdapter();
        // Waits up to the limit for the old column to go. The count is asserted afterwards, so a
        // stale board fails with its real count.
        idle(() -> board.getItemCount() == 0, 500);
        assertEquals(0, board.getItemCount());
    }

    @Test
    public void anArrivalConfirmedInTheListShowsInTheListAndTheBoard() throws Exception {
        RsvtMainActivity activity = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        RecyclerView list = orders(activity, 2);
        // The header row carries six status tabs.
        assertEquals(6, ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_tabs)).getChildCount());
        assertEquals("待到店", text(list.getChildAt(1), R.id.tv_order_status));

        // Row 1 is the order; its arrive button opens a confirm dialog.
        list.getChildAt(1).findViewById(R.id.tv_arrive).performClick();
        dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
        // The list is looked up and laid out again on each poll, so the text comes from the
        // rebound row.
        assertEquals("已到店", awaitText("已到店", () -> text(list(activity, R.id.rv_ist, 2).getChildAt(1), R.id.tv_order_status)));
        // Once the order has arrived, its arrive button is hidden.
        assertEquals(View.GONE, list(activity, R.id.rv_ist, 2).getChildAt(1).findViewById(R.id.tv_arrive).getVisibility());

        activity.navigate(0);
        // The board reads the same order state as the list, so slot 24 now shows the arrived
        // status.
        assertEquals("已到店\n4人", slot(activity, 24));
    }

    @Test
    public void searchFindsAnOrderByPhoneOnlyWithAKeyword() throws Exception {
        RsvtMainActivity main = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        main.navigate(1);
        // The search button exists only once the orders tab has been inflated.
        until(() -> main.findViewById(R.id.tv_search) != null);
        main.findViewById(R.id.tv_search).performClick();
        // Robolectric records the started intent but does not launch it, so the search screen is
        // built by hand from that intent.
        Intent search = shadowOf(main).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(RsvtOrderSearchActivity.class, search).setup().get();
        // A second booking is added after the screen opens, under a phone that does not contain
        // the keyword. The keyword search must therefore return exactly the first order.
        home.backend.rsvt.book("S1001", table, today + " 18:00:00", 60, 2, "李四", "13700000000");

        TextView input = activity.findViewById(R.id.et_search);
        // With empty input, the search action only shows the prompt toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入订单号或者手机号", toast());
        input.setText("139");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(orderNo, text(list(activity, R.id.rv_ist, 1).getChildAt(0), R.id.tv_order_no));
    }

    @Test
    public void detailCancelsAndRevokesAndShowsTheTrace() throws Exception {
        RsvtMainActivity main = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        // Clicking the order row, not the header, starts the detail screen for that order.
        orders(main, 2).getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(orderNo, detail.getStringExtra("orderNo"));
        FragmentActivity activity = Robolectric.buildActivity(RsvtOrderDetailActivity.class, detail).setup().get();
        TextView status = activity.findViewById(R.id.tv_order_status);
        until(() -> "待到店".equals(status.getText().toString()));
        // The middle four digits of the phone are masked.
        assertEquals("张三 139****0000", text(activity.getWindow().getDecorView(), R.id.tv_customer_phone));
        assertEquals("A1 窗边", text(activity.getWindow().getDecorView(), R.id.tv_table_info_value));

        // Each step gives the label button1 shows and the status expected after confirming it:
        // cancelling moves to a pending-review state, and revoking returns to the original status.
        String[][] steps = {{"取消订单", "待审核"}, {"撤销申请", "待到店"}};
        for (String[] step : steps) {
            TextView button = activity.findViewById(R.id.tv_button1);
            assertEquals(step[0], button.getText().toString());
            button.performClick();
            dialog(activity, "dialog").findViewById(R.id.tv_enter).performClick();
            until(() -> step[1].equals(status.getText().toString()));
            assertEquals(step[1], status.getText().toString());
        }
        status.performClick();
        // After the booking and the two steps, the status trace dialog is expected to hold three
        // entries.
        assertEquals(3, ((ViewGroup) dialog(activity, "dialog").findViewById(R.id.ll_content)).getChildCount());

        // the customer's refund, then its end: the detail shows the refund and its amount
        home.backend.rsvt.refund("S1001", orderNo);
        home.backend.rsvt.refund("S1001", orderNo);
        // A new detail screen is built from the same intent, so it loads the order fresh after the
        // refund.
        FragmentActivity refunded = Robolectric.buildActivity(RsvtOrderDetailActivity.class, detail).setup().get();
        View root = refunded.getWindow().getDecorView();
        assertEquals("已退款 ¥0.00", awaitText("已退款 ¥0.00", () -> text(root, R.id.tv_refund)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_refund).getVisibility());
        refunded.findViewById(R.id.tv_refund_detail).performClick();
        assertEquals("退款金额  ¥0.00", ((TextView) ((ViewGroup) dialog(refunded, "refund").findViewById(R.id.ll_content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void messagesOpenTheOrderTheyNameAndAreThenRead() throws Exception {
        // The controller is kept so the main screen can be paused and resumed later.
        ActivityController<RsvtMainActivity> controller = Robolectric.buildActivity(RsvtMainActivity.class).setup();
        RsvtMainActivity main = controller.get();
        TextView count = main.findViewById(R.id.tv_count);
        // The booking leaves one unread message.
        until(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        main.findViewById(R.id.iv_arrow).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        // The arrow opens the message list.
        assertEquals(RsvtNewsListActivity.class.getName(), news.getComponent().getClassName());

        FragmentActivity activity = Robolectric.buildActivity(RsvtNewsListActivity.class, news).setup().get();
        View message = list(activity, R.id.rv_ist, 1).getChildAt(0);
        assertEquals("新订单", text(message, R.id.tv_title));
        message.performClick();
        // The message's click starts the order detail, carrying the booked order number.
        assertEquals(orderNo, shadowOf(activity).getNextStartedActivity().getStringExtra("orderNo"));

        // Pausing and resuming the main screen is what makes it show the count again, now 0 after
        // the message was opened.
        controller.pause().resume();
        until(() -> "0".equals(count.getText().toString()));
        assertEquals("0", count.getText().toString());
    }
}
