package cn.fenvonix.westore.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the westore merchant API server (not available here): a JDK HttpServer on
 * 127.0.0.1 with in-memory state. Every path answers a POSTed json body with the
 * {code, message, data} envelope that BaseEntity parses. Each module adds its paths in its own
 * file through route(path, handler); the account paths are in AccountRoutes. Beside it runs the
 * push server, a Moquette MQTT broker on 127.0.0.1, whose address goes to the system property
 * "westore.mqtt.url" that the app's MQTT setting reads; publish(topic, json) sends a message.
 */
public class Backend {

    public static final int SUCCESS = 200;
    /** The token-expired code the UserInterceptors turn into event 1021. */
    public static final int TOKEN_EXPIRED = 332984;
    public static final int FAILED = 400;

    /** What a path does with the request body and the caller's x-http-token header. */
    public interface Route {
        Object answer(JsonObject body, String token);
    }

    /** Thrown by a route to answer with a business error. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Account {
        public final String accountNo, shoppeCode, storeCode;
        public String mobile, password;

        public Account(String accountNo, String mobile, String password, String shoppeCode, String storeCode) {
            this.accountNo = accountNo;
            this.mobile = mobile;
            this.password = password;
            this.shoppeCode = shoppeCode;
            this.storeCode = storeCode;
        }
    }

    private static final Gson GSON = new Gson();
    /**
     * The broker's port, kept for the whole run: the app reads the broker address once, so each
     * later backend listens where the first one did.
     */
    private static int mqttPort;
    private final HttpServer server;
    private final Server broker = new Server();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** accounts by account number */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** live tokens and the account each belongs to; a token not here is stale */
    public final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** the gap x of each captcha handed out, by captcha token */
    public final Map<String, Integer> captchas = new ConcurrentHashMap<>();
    /** the SMS code last sent to each mobile, by mobile */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** the topics devices have subscribed to on the broker */
    public final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    /** shop details by shoppe code, in the fields of ShoppeDetailEntity */
    public final Map<String, JsonObject> shops = new ConcurrentHashMap<>();
    /** uploaded pictures by the path they are stored under */
    public final Map<String, byte[]> assets = new ConcurrentHashMap<>();
    /** the queue screen's state */
    public QueueRoutes queue;
    /** the reservation state; customers book through it */
    public RsvtRoutes rsvt;
    /** what customers and the back office do that the devices hear of */
    public PushRoutes push;
    /** the devices bound to the shops */
    public QueueInitRoutes queueInit;
    /** the queue settings' state */
    public QueueSetupRoutes setup;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a backend holding the demo merchant (account 10001, password 123456). */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        AccountRoutes.register(backend);
        backend.rsvt = RsvtRoutes.register(backend);
        CouponRoutes.register(backend);
        TakeGoodsRoutes.register(backend);
        McRoutes.register(backend);
        WecomRoutes.register(backend);
        TakeawayRoutes.register(backend);
        backend.queue = QueueRoutes.register(backend);
        backend.push = new PushRoutes(backend);
        backend.queueInit = QueueInitRoutes.register(backend);
        backend.setup = QueueSetupRoutes.register(backend);
        backend.server.start();
        if (mqttPort == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                mqttPort = free.getLocalPort();
            }
        }
        Properties config = new Properties();
        config.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        config.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(mqttPort));
        config.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        config.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        backend.broker.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "backend";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                backend.subscriptions.add(message.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }));
        System.setProperty("westore.mqtt.url", "tcp://127.0.0.1:" + mqttPort);
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        broker.stopServer();
    }

    /** Publishes a push message (QoS 1) to the devices subscribed to the topic. */
    public void publish(String topic, String json) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), "backend");
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Paths under a prefix answered by their own handler, outside the envelope. */
    public void context(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    /** The account of a live token, else the token-expired answer. */
    public Account account(String token) {
        Account account = token == null ? null : sessions.get(token);
        if (account == null) {
            throw new Failure(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return account;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Route route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, Object> envelope = new HashMap<>();
        try {
            JsonElement sent = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            // a list sent as the body reaches the route as {"list": [...]}
            JsonObject body = sent.isJsonArray() ? new JsonObject() : sent.getAsJsonObject();
            if (sent.isJsonArray()) {
                body.add("list", sent);
            }
            envelope.put("data", route.answer(body, exchange.getRequestHeaders().getFirst("x-http-token")));
            envelope.put("code", SUCCESS);
            envelope.put("message", "success");
        } catch (Failure failure) {
            envelope.put("code", failure.code);
            envelope.put("message", failure.getMessage());
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The page pageNum (from 1) of pageSize items (10 when not given), with whether another follows. */
    static JsonObject page(Iterable<? extends JsonElement> items, JsonObject body) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        int from = (body.get("pageNum").getAsInt() - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNextPage", from + size < all.size());
        return data;
    }
}
