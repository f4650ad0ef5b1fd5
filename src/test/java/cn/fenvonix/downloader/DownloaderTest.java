/*
 * Runs the downloader end to end under Robolectric against a local HTTP server that streams a
 * fixed random body in 10 000-byte chunks. Robolectric only records service starts, so await pulls
 * each started intent, runs DownloadService on it, drains the main looper and polls the shared
 * events list. The test first checks a complete download through DownLoadFileUtil. It then cancels
 * a slow download mid-stream through Downloader.
 */
package cn.fenvonix.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.fenvonix.downloader.core.DownloadManager;
import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.service.DownloadService;

import com.cyredex.retail.westore.base.utils.DownLoadFileUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** Downloads through DownLoadFileUtil -> Downloader -> DownloadService -> DownloadManager -> DownloadTask from a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * 100 000 bytes is exactly ten chunks of 10 000, so the server's write loop never reads past
     * the end of the array.
     */
    private final byte[] body = new byte[100_000];
    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets await iterate while the listeners keep adding entries, without a
     * ConcurrentModificationException.
     */
    private final List<DownloadEntity> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fixed seed gives the same body on every run, so a failure reproduces.
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port, and base is then built from the address
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths under /slow sleep 300 ms after each chunk, so a full slow body takes about 3
            // seconds, enough time to cancel it while it runs.
            boolean slow = exchange.getRequestURI().getPath().startsWith("/slow");
            // Sending the exact content length tells the client the total size before any bytes
            // arrive.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < body.length; i += 10_000) {
                    out.write(body, i, 10_000);
                    out.flush();
                    if (slow) Thread.sleep(300);
                }
            } catch (Exception ignored) {
                // the client hung up (cancel)
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) does not wait for running exchanges to finish.
        server.stop(0);
    }

    /** Runs the service commands the downloader sent and delivers broadcasts until an event matches. */
    private DownloadEntity await(Predicate<DownloadEntity> done) throws InterruptedException {
        // 500 rounds of about 20 ms cap the wait at roughly 10 seconds plus work time. After that
        // it fails and lists every event seen.
        for (int i = 0; i < 500; i++) {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // Each recorded intent goes to a newly created service whose onHandleIntent is
                // called directly on the test thread.
                Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
            }
            // Idling the main looper delivers pending broadcasts and posted callbacks, so
            // listeners that run there get their turn before events is checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadEntity e : events) if (done.test(e)) return e;
            Thread.sleep(20);
        }
        throw new AssertionError("no such event; got " + events);
    }

    @Test
    public void downloadEndsInTheServedBytesAndACancelledOneStopsAndIsDropped() throws Exception {
        File dir = context.getFilesDir();
        // as the queue's DownloadAudioManager calls it: register the tag, then start a batch
        DownLoadFileUtil util = DownLoadFileUtil.getInstance(context);
        util.register("voice");
        List<DownloadEntity> finished = new CopyOnWriteArrayList<>();
        DownLoadFileUtil.DownloadInfo info = new DownLoadFileUtil.DownloadInfo();
        info.setTag("tag1");
        String url = base + "/a/voice.mp3";
        info.setDownloadUrlString(url);
        info.setSaveFileUrlString(dir + "/voice.mp3");
        util.downLoadFile(Collections.singletonList(info), new DownLoadFileUtil.DownloadListener() {
            @Override
            public void onDownLoading(long total, long completed) {
            }

            @Override
            public void onDownLoadFail(String tag) {
            }

            @Override
            public void onDownLoadFinish(List<DownloadEntity> successEntities, List<DownloadEntity> failureEntities) {
                finished.addAll(successEntities);
                events.addAll(successEntities);
            }
        });
        DownloadEntity done = await(e -> url.equals(e.getUrl()) && e.getDownloadStatus() == 5);
        // finished is filled only by onDownLoadFinish, so its first entry shows the batch listener
        // reported this url as a success.
        assertEquals(url, finished.get(0).getUrl());
        // Comparing every byte with the seeded body catches truncated or reordered chunks.
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "voice.mp3").toPath()));
        assertEquals(body.length, (long) done.getCompletedSize());
        assertTrue(DownloadManager.getInstance(context).isDownloaded(url));
        util.deRegister();

        Downloader downloader = new Downloader();
        downloader.register(context, "voice", entity -> events.add(entity));
        String slowUrl = base + "/slow/long.mp3";
        // The second part drives Downloader directly with a fresh entity, and its register
        // callback feeds every entity into events.
        downloader.setEntity(new DownloadEntity());
        downloader.start(context, slowUrl, dir + "/long.mp3", "tag2");
        // Waits for a status-2 event on the slow url before cancelling. With 300 ms between chunks
        // the body takes about 3 s, so the cancel arrives before the last chunk.
        await(e -> slowUrl.equals(e.getUrl()) && e.getDownloadStatus() == 2);
        // cancel must return true for this url and tag.
        assertTrue(downloader.cancel(context, slowUrl, "tag2"));
        // the task stops at its next read and deletes the part it wrote
        File part = new File(dir, "long.mp3");
        // The predicate also requires the file to be gone, so polling continues until the deletion
        // has happened, not just until the status-3 event.
        await(e -> slowUrl.equals(e.getUrl()) && e.getDownloadStatus() == 3 && !part.exists());
        // isExist false shows the manager no longer knows the cancelled url.
        assertFalse(DownloadManager.getInstance(context).isExist(slowUrl));
    }
}
