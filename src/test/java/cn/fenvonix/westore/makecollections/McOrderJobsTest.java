/*
 * Drives the collect-money module, opened from home-grid tile 3, against the backend's order data.
 * The first test runs on a large landscape screen where list and detail sit side by side. It pages
 * the paid tab ten at a time, refuses an end date before the start date, reloads from page one for
 * a new range, and shows and refunds a row in the detail pane. The second test opens orders in
 * their own activity and refunds one that the server has already refunded through post(), to see
 * the refusal. It then refunds another order and switches between it and its refund order.
 */
package cn.fenvonix.westore.makecollections;

import static cn.fenvonix.westore.makecollections.FromHome.layout;
import static cn.fenvonix.westore.makecollections.FromHome.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.function.order.OrderListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** Collect money from the home grid: the paid / refunded tabs page the orders of a date range; an order's detail and refund. */
@RunWith(RobolectricTestRunner.class)
public class McOrderJobsTest {
    /**
     * Each test gets a freshly started backend with the merchant logged in.
     */
    @Rule
    public final FromHome home = new FromHome();

    /**
     * The order fragment adds its two tabs as child fragments after it is created, so this waits
     * for both; index 0 is the paid tab and index 1 the refunded tab.
     */
    private static OrderListFragment tab(FragmentActivity activity, int index) throws InterruptedException {
        Fragment orders = activity.getSupportFragmentManager().findFragmentById(R.id.fm_order);
        until(() -> orders.getChildFragmentManager().getFragments().size() == 2);
        return (OrderListFragment) orders.getChildFragmentManager().getFragments().get(index);
    }

    /**
     * On a large landscape screen the detail fragment lives in the same activity; in the second
     * test the caller passes the separate order activity instead.
     */
    private static TextView detail(FragmentActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fm_order_detail).requireView().findViewById(id);
    }

    private static View row(OrderListFragment list, int position) {
        // The list is laid out on every call so the position's view holder exists.
        RecyclerView rows = layout(list.requireView().<RecyclerView>findViewById(R.id.rv_ist));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(qualifiers = "large-land")
    public void aDateRangePagesItsOrdersAndARowIsShownAndRefundedBesideTheList() throws Exception {
        FragmentActivity activity = home.open(3);
        OrderListFragment paid = tab(activity, 0), refunded = tab(activity, 1);
        // The first page holds ten orders and the refunded tab starts empty; the next page brings
        // the total to 12, so the default range has 12 paid orders.
        until(() -> paid.getListData().size() == 10);
        assertEquals(0, refunded.getListData().size());
        paid.onLoadMore();
        until(() -> paid.getListData().size() == 12);

        // an end before the start is refused; yesterday to today starts again at page 1 and adds yesterday's order
        activity.findViewById(R.id.ll_select_date).performClick();
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("chooseDate") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chooseDate")).requireView();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        LocalDate before = yesterday.minusDays(1);
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth());
        // Confirming with the end a day before the start only shows a toast; the dialog stays open
        // and the same pickers are used again below.
        dialog.findViewById(R.id.tv_enter).performClick();
        assertEquals("结束日期不能早于开始日期", FromHome.toast());
        LocalDate today = LocalDate.now();
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        dialog.findViewById(R.id.tv_enter).performClick();
        // The new range reloads from page 1 with ten rows; the next page adds 3 more for 13 in
        // all, so yesterday contributes one order, MC1000, which comes last.
        until(() -> paid.getListData().size() == 10);
        paid.onLoadMore();
        until(() -> paid.getListData().size() == 13);
        assertEquals("MC1000", paid.getListData().get(12).getOrderNo());

        // Row 1 is MC1011; on this screen size the click fills the detail pane in the same
        // activity instead of starting a new one.
        row(paid, 1).performClick();
        until(() -> "MC1011".contentEquals(detail(activity, R.id.tv_order_no_value).getText()));
        assertEquals("¥32.5", detail(activity, R.id.tv_paid_in_value).getText().toString());

        // refunded beside the list: the order leaves the paid tab for the refunded one
        refund(activity);
        // After the refund the paid list reloads without MC1011, so MC1010 moves up to position 1,
        // and the refunded tab now holds one order.
        until(() -> refunded.getListData().size() == 1 && "MC1010".equals(paid.getListData().get(1).getOrderNo()));
    }

    /**
     * On the default screen size a row click starts a separate order activity; it is built from
     * that intent and counts as ready once its first button reads 退款 (refund).
     */
    private FragmentActivity openRow(FragmentActivity activity, OrderListFragment list, int position) throws Exception {
        row(list, position).performClick();
        FragmentActivity order = FromHome.start(FromHome.next(activity));
        until(() -> "退款".contentEquals(detail(order, R.id.tv_button1).getText()));
        return order;
    }

    /**
     * The button opens a confirmation dialog tagged "dialog", and its enter button confirms the
     * refund.
     */
    private static void refund(FragmentActivity order) throws InterruptedException {
        detail(order, R.id.tv_button1).performClick();
        until(() -> order.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("dialog")).requireView().findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void anOrderIsRefundedOnceAndItsRefundOrderShown() throws Exception {
        FragmentActivity activity = home.open(3);
        OrderListFragment paid = tab(activity, 0), refunded = tab(activity, 1);
        until(() -> paid.getListData().size() == 10);
        // refunded at another till first: the server refuses a second refund
        FragmentActivity stale = openRow(activity, paid, 0);
        // Refunds MC1012 (row 0) directly on the server, so the open detail still offers a refund
        // the server will now refuse.
        home.post("/shoppe-cashier/refund-order/apply-refund", "{\"orderNo\":\"MC1012\"}");
        refund(stale);
        until(() -> "该订单已退款".equals(FromHome.toast()));
        // After the refusal the button keeps its refund label, and the order still shows as
        // refundable.
        assertEquals("退款", detail(stale, R.id.tv_button1).getText().toString());

        // the refunded tab and the detail's button follow a refund
        FragmentActivity order = openRow(activity, paid, 1);
        assertEquals("MC1011", detail(order, R.id.tv_order_no_value).getText().toString());
        refund(order);
        // The refunded tab now holds MC1012 and MC1011, hence size 2, and the button switches to
        // 查看退款单 (view refund order).
        until(() -> "查看退款单".contentEquals(detail(order, R.id.tv_button1).getText()) && refunded.getListData().size() == 2);
        detail(order, R.id.tv_button1).performClick();
        // The button switches between the refund order, numbered with an R prefix, and the order
        // itself; both show the same paid amount.
        until(() -> "RMC1011".contentEquals(detail(order, R.id.tv_order_no_value).getText()));
        assertEquals("¥32.5", detail(order, R.id.tv_paid_in_value).getText().toString());
        detail(order, R.id.tv_button1).performClick();
        until(() -> "MC1011".contentEquals(detail(order, R.id.tv_order_no_value).getText()));
    }
}
