/*
 * Polls server reachability on a private single-thread scheduler and reports only changes to a
 * PingCallback on the main looper. The connect runs off the main thread, while the comparison with
 * lastReachable and the callback call both run on the main thread, so that field is only touched
 * there. Polling lasts until stopPing; calling ping again replaces the earlier schedule and
 * forgets the last result.
 */
package cn.fenvonix.westore.queue;

import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.westore.seller.config.ServerConfig;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Checks every 10 seconds whether the server can be reached (a TCP connect to its host and port)
 * and tells the callback, on the main thread, the first result and every change after it.
 */
public class NetworkPinger {
    private static final long PERIOD_SECONDS = 10;
    private static final int TIMEOUT_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService executor;
    /**
     * Null means no result has been reported yet, so the first check after ping or stopPing always
     * reaches the callback.
     */
    private Boolean lastReachable;

    public interface PingCallback {
        void onPingSuccess();

        void onPingFailure();
    }

    public void ping(PingCallback callback) {
        stopPing();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first check runs at once (delay 0), and each later one starts 10 s after the
        // previous one finishes, so a slow connect of up to 3 s stretches the cycle.
        executor.scheduleWithFixedDelay(() -> {
            boolean reachable = reachable();
            handler.post(() -> {
                if (lastReachable != null && lastReachable == reachable) {
                    return;
                }
                lastReachable = reachable;
                if (reachable) {
                    callback.onPingSuccess();
                } else {
                    callback.onPingFailure();
                }
            });
        }, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public void stopPing() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        lastReachable = null;
    }

    private static boolean reachable() {
        try (Socket socket = new Socket()) {
            URI uri = URI.create(ServerConfig.getServerUrl());
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MILLIS);
            return true;
        } catch (Exception e) {
            // Any failure, including a null or unparsable server URL or a missing host, counts as
            // unreachable.
            return false;
        }
    }
}
