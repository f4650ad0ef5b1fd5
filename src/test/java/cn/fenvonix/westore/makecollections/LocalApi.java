package cn.fenvonix.westore.makecollections;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** A local HTTP server for the module tests: each path answers from the request body. */
public class LocalApi {
    public final Map<String, Function<String, String>> routes = new ConcurrentHashMap<>();
    /** "path body" of every request, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalApi() throws Exception {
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
            Function<String, String> route = routes.get(path);
            byte[] out = (route == null ? "{\"code\":404,\"message\":\"no route\"}" : route.apply(body.toString("UTF-8")))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("westore.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("westore.server.url");
    }

    /** Runs the main looper until the condition holds (or about 5 s pass). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
