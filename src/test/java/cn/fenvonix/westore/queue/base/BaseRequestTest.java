/*
 * Starts a local JDK HttpServer on a free port before each test and points the
 * "westore.server.url" system property at it, so a TakeNumberHttpRequest reaches it. The handler
 * stores the method, URI and body of each request in received and answers with whatever status and
 * answer the test set last. send() starts a request, polls until one of its three callbacks has
 * written a kind into its result array, and returns that array. Each test therefore sets answer
 * and status and then calls send(), and the last test stops the server to reach the no-network
 * callback.
 */
package cn.fenvonix.westore.queue.base;

import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpError;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordBean;
import cn.fenvonix.westore.queue.function.queue.model.request.TakeNumberHttpRequest;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A first-commit request sent through the HTTP base to a local server. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile; it stays
     * 200 unless a test changes it.
     */
    private volatile int status = 200;
    /**
     * Has no default, so a test must set it before send(), because the handler calls getBytes on
     * it.
     */
    private volatile String answer;
    private volatile String received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until read returns 0 or -1, so the whole request body is captured before the
            // reply is sent.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // For a take-number request this reads like "POST /queue/queuing-record/save {...}",
            // which the first test matches by its prefix and by JSON fragments.
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The port is only known after binding, so the property is set after start().
        System.setProperty("westore.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("westore.server.url");
    }

    /** Sends a take-number request and waits for its callback: {"response"|"notNet"|"failure", value}. */
    private Object[] send() throws InterruptedException {
        // Slot 0 holds the callback kind and slot 1 the parsed value or the error; for notNet slot
        // 1 stays null.
        final Object[] out = new Object[2];
        new TakeNumberHttpRequest("S01", "P02", "13800000000", 3,
                new HttpRequestCallback<TakeNumberHttpRequest, QueueRecordBean>() {
                    @Override
                    public void onResponse(TakeNumberHttpRequest request, HttpResponse<QueueRecordBean> response) {
                        out[1] = response.getValue();
                        // Set after the value, because send() stops polling as soon as slot 0 is
                        // filled.
                        out[0] = "response";
                    }

                    @Override
                    public void onNotNet(TakeNumberHttpRequest request) {
                        out[0] = "notNet";
                    }

                    @Override
                    public void onNonNetworkFailure(TakeNumberHttpRequest request, ErrorException error) {
                        out[1] = error;
                        out[0] = "failure";
                    }
                }).start();
        // If no callback comes within the bound, slot 0 is still null and the caller's assertions
        // fail.
        idle(() -> out[0] != null, 500);
        return out;
    }

    @Test
    public void answerIsParsedIntoTheEnvelopeWhateverItsCode() throws Exception {
        answer = "{\"code\":200,\"message\":\"ok\",\"data\":{\"queuingNumber\":\"A012\"}}";
        Object[] out = send();
        assertEquals("response", out[0]);
        QueueRecordBean bean = (QueueRecordBean) out[1];
        assertTrue(bean.isSuccessful());
        assertEquals("A012", bean.getData().getQueuingNumber());
        // The JSON body carries the constructor arguments, for example the second one as
        // shoppeCode and the 3 as numberOfPeople.
        assertTrue(received, received.startsWith("POST /queue/queuing-record/save {"));
        assertTrue(received, received.contains("\"shoppeCode\":\"P02\"") && received.contains("\"numberOfPeople\":3"));

        // a business error still reaches onResponse, with its code and message; an expired session posts event 1021
        final java.util.List<Integer> events = new java.util.ArrayList<>();
        // Records only the type of each event delivered while registered.
        EventReceiver receiver = event -> events.add(((BaseEvent<?>) event).getEventType());
        new EventBus().register(RuntimeEnvironment.getApplication(), receiver);
        answer = "{\"code\":332984,\"message\":\"token invalid\"}";
        out = send();
        // Unregistered right after the send, so the list holds only the events of that one
        // request.
        new EventBus().unregister(null, receiver);
        // Exactly one event arrives, not one per callback.
        assertEquals(java.util.Collections.singletonList(1021), events);
        assertEquals("response", out[0]);
        bean = (QueueRecordBean) out[1];
        assertFalse(bean.isSuccessful());
        assertEquals(332984, bean.getCode());
        assertEquals("token invalid", bean.getMessage());
    }

    @Test
    public void transportFailuresGoToTheFailureCallbacks() throws Exception {
        // A 502 that still has a body ends in onNonNetworkFailure, with its state set to the
        // server-error one.
        status = 502;
        answer = "bad gateway";
        Object[] out = send();
        assertEquals("failure", out[0]);
        assertEquals(HttpError.STATE_HTTP_SERVER_ERROR, ((ErrorException) out[1]).getState());

        status = 200;
        // A 200 whose body is not JSON fails in parsing rather than reaching onResponse.
        answer = "<html>";
        out = send();
        assertEquals("failure", out[0]);
        assertEquals(ErrorException.STATE_PARSER_ERROR, ((ErrorException) out[1]).getState());

        // With the server gone the connection fails, and the request reports onNotNet instead of a
        // failure.
        server.stop(0);
        assertEquals("notNet", send()[0]);
    }
}
