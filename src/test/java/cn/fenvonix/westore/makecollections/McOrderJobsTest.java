package cn.fenvonix.westore.makecollections;

import static cn.fenvonix.westore.makecollections.LocalApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.fenvonix.westore.makecollections.function.order.McOrderActivity;
import cn.fenvonix.westore.makecollections.function.order.McOrderDetailActivity;
import cn.fenvonix.westore.makecollections.function.order.OrderListFragment;
import cn.fenvonix.westore.makecollections.utils.DateUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Collect money: the order tabs page what the server lists; an order's detail and its refund. */
@RunWith(RobolectricTestRunner.class)
public class McOrderJobsTest {
    private LocalApi api;
    private final Set<String> refunded = ConcurrentHashMap.newKeySet();

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private String page(String body, boolean refunds) {
        StringBuilder list = new StringBuilder();
        int pageNum = Integer.parseInt(field(body, "pageNum"));
        int n = 0;
        for (int i = 1; i <= 12; i++) {
            String no = "No" + i;
            if (refunded.contains(no) == refunds && n++ >= (pageNum - 1) * 10 && n <= pageNum * 10) {
                list.append(list.length() == 0 ? "" : ",").append("{\"orderNo\":\"").append(no).append("\",\"realPayAmount\":\"12.50\"}");
            }
        }
        return "{\"code\":200,\"data\":{\"hasNextPage\":" + (n > pageNum * 10) + ",\"list\":[" + list + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        ARouter.init(RuntimeEnvironment.getApplication());
        McApplication mc = new McApplication();
        mc.setSubApplication(mc);
        mc.onCreate(RuntimeEnvironment.getApplication());
        api.routes.put("/shoppe-cashier/order/list", body -> page(body, false));
        api.routes.put("/shoppe-cashier/refund-order/list", body -> page(body, true));
        api.routes.put("/shoppe-cashier/order/detail", body -> {
            boolean done = refunded.contains(field(body, "orderNo"));
            return "{\"code\":200,\"data\":{\"orderNo\":\"" + field(body, "orderNo") + "\",\"realPayAmount\":\"12.50\",\"allowReturn\":"
                    + (done ? 0 : 1) + ",\"allowQueryReturn\":" + (done ? 1 : 0) + ",\"paymentResponseList\":[{\"name\":\"微信\",\"value\":\"12.5\"}]}}";
        });
        api.routes.put("/shoppe-cashier/refund-order/detail", body ->
                "{\"code\":200,\"data\":{\"refundOrderNo\":\"R" + field(body, "orderNo") + "\",\"refundCashAmount\":\"12.50\"}}");
        api.routes.put("/shoppe-cashier/refund-order/apply-refund", body -> {
            if (field(body, "orderNo").equals("No2")) {
                return "{\"code\":333001,\"message\":\"该订单不可退款\"}";
            }
            refunded.add(field(body, "orderNo"));
            return "{\"code\":200,\"message\":\"退款成功\"}";
        });
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        api.stop();
    }

    @Test
    public void orderTabsListAndPageWhatTheServerReturns() throws Exception {
        refunded.add("No12");
        FragmentActivity activity = Robolectric.buildActivity(McOrderActivity.class).setup().get();
        Fragment orders = activity.getSupportFragmentManager().findFragmentById(R.id.fm_order);
        until(() -> orders.getChildFragmentManager().getFragments().size() == 2);
        OrderListFragment paid = (OrderListFragment) orders.getChildFragmentManager().getFragments().get(0);
        OrderListFragment refunds = (OrderListFragment) orders.getChildFragmentManager().getFragments().get(1);
        until(() -> paid.getListData().size() == 10 && refunds.getListData().size() == 1);
        assertTrue(api.received.toString(), api.received.toString().contains("\"startTime\":\"" + DateUtils.INSTANCE.getToday() + " 00:00:00\""));

        paid.onLoadMore();
        until(() -> paid.getListData().size() == 11);
        assertEquals("No11", paid.getListData().get(10).getOrderNo());
        assertTrue(api.received.get(api.received.size() - 1).contains("\"pageNum\":2"));
    }

    private TextView detail(FragmentActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fm_order_detail).requireView().findViewById(id);
    }

    private FragmentActivity openDetail(String orderNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McOrderDetailActivity.class)
                .putExtra("orderNo", orderNo).putExtra("type", 0);
        FragmentActivity activity = Robolectric.buildActivity(McOrderDetailActivity.class, intent).setup().get();
        until(() -> "退款".contentEquals(detail(activity, R.id.tv_button1).getText()));
        return activity;
    }

    private void refund(FragmentActivity activity) throws Exception {
        detail(activity, R.id.tv_button1).performClick();
        LocalApi.until(() -> true);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void detailShowsTheOrderAndRefundsIt() throws Exception {
        FragmentActivity activity = openDetail("No1");
        assertEquals("¥12.5", detail(activity, R.id.tv_paid_in_value).getText().toString());
        LinearLayout payInfo = activity.findViewById(R.id.ll_pay_info);
        assertEquals(1, payInfo.getChildCount());

        refund(activity);
        until(() -> "查看退款单".contentEquals(detail(activity, R.id.tv_button1).getText()));
        assertTrue(refunded.contains("No1"));
        // the button now opens the refund order of the same order number
        detail(activity, R.id.tv_button1).performClick();
        until(() -> "查看原订单".contentEquals(detail(activity, R.id.tv_button1).getText()));
        assertEquals("RNo1", detail(activity, R.id.tv_order_no_value).getText().toString());

        // a refund the server refuses leaves the order as it was
        FragmentActivity other = openDetail("No2");
        int requests = api.received.size();
        refund(other);
        until(() -> api.received.size() == requests + 1);
        LocalApi.until(() -> true);
        assertEquals("退款", detail(other, R.id.tv_button1).getText().toString());
        assertEquals(requests + 1, api.received.size());
    }
}
