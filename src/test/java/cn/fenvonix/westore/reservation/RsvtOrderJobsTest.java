package cn.fenvonix.westore.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The order jobs of the reservation module against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RsvtOrderJobsTest {
    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 2;

    @Before
    public void setUp() throws Exception {
        RsvtApplication.instance = new RsvtApplication();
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
}
