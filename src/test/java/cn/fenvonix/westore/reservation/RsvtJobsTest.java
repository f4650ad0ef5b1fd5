package cn.fenvonix.westore.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.reservation.function.home.tablelayout.RsvtBoardAdapter;
import cn.fenvonix.westore.reservation.function.home.tablelayout.TableHorizontalLayout;
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListActivity;
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailActivity;
import cn.fenvonix.westore.reservation.function.order.RsvtOrderSearchActivity;
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The jobs of the reservation module against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RsvtJobsTest {
    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 2;
    private final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

    @Before
    public void setUp() throws Exception {
        // the host registers the module as its sub-application, then runs its onCreate
        RsvtApplication app = new RsvtApplication();
        app.setSubApplication(app);
        app.onCreate(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            received.add(path + " " + body.toString("UTF-8"));
            String answer;
            if (path.endsWith("/seat/order/page")) {
                answer = "{\"code\":200,\"data\":{\"hasNextPage\":false,\"list\":["
                        + "{\"orderNo\":\"R001\",\"contactPhone\":\"13800000000\",\"orderStatus\":2},"
                        + "{\"orderNo\":\"R002\",\"contactPhone\":\"13800000000\",\"orderStatus\":3}]}}";
            } else if (path.endsWith("/seat/board/list-page")) {
                answer = "{\"code\":200,\"data\":{\"hasNextPage\":false,\"list\":[{\"positionCode\":\"T1\",\"positionName\":\"A1\","
                        + "\"positionStockHasList\":[{\"orderNo\":\"R001\",\"orderStatusName\":\"待到店\",\"diningNum\":4,\"positionCode\":\"T1\","
                        + "\"bookingStartTime\":\"" + today + " 00:00:00\",\"bookingEndTime\":\"" + today + " 01:00:00\"}]}]}}";
            } else if (path.endsWith("/seat/message/page")) {
                answer = "{\"code\":200,\"data\":{\"hasNextPage\":false,\"list\":[{\"title\":\"新订单\",\"url\":\"type=1&orderNo=R001\"}]}}";
            } else if (path.startsWith("/seat/board/position-stock") || path.startsWith("/seat/message")) {
                answer = "{\"code\":200,\"message\":\"ok\"}";
            } else if (path.endsWith("/seat/order/operate")) {
                status = 3;
                answer = "{\"code\":200,\"message\":\"ok\"}";
            } else {
                answer = "{\"code\":200,\"data\":{\"orderNo\":\"R001\",\"orderStatus\":" + status
                        + ",\"orderStatusDesc\":\"" + (status == 2 ? "待到店" : "已到店") + "\"}}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("westore.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("westore.server.url");
        RsvtApplication.getInstance().setSubApplication(null);
        RsvtApplication.instance = null;
    }

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 500 && received.size() < requests; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchFindsOrdersByPhoneOnlyWithAKeyword() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(RsvtOrderSearchActivity.class).setup().get();
        TextView search = activity.findViewById(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(1);
        assertTrue(received.toString(), received.isEmpty());

        search.setText("13800000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(1);
        assertTrue(received.get(0), received.get(0).startsWith("/seat/order/page")
                && received.get(0).contains("\"orderNoOrPhone\":\"13800000000\""));
        RecyclerView list = activity.findViewById(R.id.rv_ist);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTheOrderAndConfirmedArrivalShowsAsArrived() throws Exception {
        Intent intent = new Intent().putExtra("orderNo", "R001");
        FragmentActivity activity = Robolectric.buildActivity(RsvtOrderDetailActivity.class, intent).setup().get();
        waitFor(1);
        assertTrue(received.get(0), received.get(0).startsWith("/seat/order/detail") && received.get(0).contains("R001"));
        assertEquals("待到店", ((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("R001", ((TextView) activity.findViewById(R.id.tv_order_id_value)).getText().toString());
        View arrive = activity.findViewById(R.id.tv_button2);
        assertEquals(View.VISIBLE, arrive.getVisibility());

        arrive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RsvtHitDialog dialog = (RsvtHitDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.tv_enter).performClick();
        waitFor(3);
        assertTrue(received.get(1), received.get(1).startsWith("/seat/order/operate")
                && received.get(1).contains("\"orderNo\":\"R001\"") && received.get(1).contains("\"type\":1"));
        assertEquals("已到店", ((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_bottom).getVisibility());
    }

    @Test
    public void boardListsTheBookingsAndLocksAChosenFreeSlot() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(RsvtMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(2);
        assertTrue(received.toString(), received.stream().anyMatch(r -> r.startsWith("/seat/board/list-page") && r.contains(today)));
        RsvtBoardAdapter adapter = (RsvtBoardAdapter) ((TableHorizontalLayout) activity.findViewById(R.id.table)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder column = adapter.onCreateViewHolder((ViewGroup) activity.findViewById(R.id.table), 0);
        adapter.onBindViewHolder((RsvtBoardAdapter.ColumnHolder) column, 0);
        ViewGroup cells = (ViewGroup) ((ViewGroup) column.itemView).getChildAt(1);
        assertEquals("待到店\n4人", ((TextView) cells.getChildAt(0)).getText().toString());

        // manage mode: choose the free 01:00 slot, disable it
        activity.findViewById(R.id.tv_manage_time).performClick();
        cells.getChildAt(1).performClick();
        ((RadioGroup) activity.findViewById(R.id.rg_manage)).check(R.id.rb_stop);
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RsvtHitDialog dialog = (RsvtHitDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        received.clear();
        dialog.requireView().findViewById(R.id.tv_enter).performClick();
        waitFor(1);
        assertTrue(received.get(0), received.get(0).startsWith("/seat/board/position-stock/lock")
                && received.get(0).contains("\"bookingTime\":\"" + today + " 01:00:00\"") && received.get(0).contains("\"positionCode\":\"T1\""));
    }

    @Test
    public void messagesListAndOpenTheOrderTheirLinkNames() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(RsvtNewsListActivity.class).setup().get();
        waitFor(1);
        assertTrue(received.get(0), received.get(0).startsWith("/seat/message/page") && received.get(0).contains("\"pageNum\":1"));
        RecyclerView list = activity.findViewById(R.id.rv_ist);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RsvtOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R001", started.getStringExtra("orderNo"));
    }
}
