/*
 * Builds ESC/POS print jobs in memory and hands them to one worker thread, which writes them to
 * the default Bluetooth printer. test and printImage each assemble a complete byte array in a
 * ByteArrayOutputStream and then call send. Each job starts with a printer reset and ends with a
 * line feed and a partial cut. send reads the printer address on the caller's thread, queues the
 * write, and posts the outcome to the listener on the main thread. Because the executor has a
 * single thread, jobs reach the printer in the order they were submitted.
 */
package com.cyredex.retail.printer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.cyredex.retail.btlib.allbt.BluetoothSocketUtil;
import com.cyredex.retail.btlib.print.PrintSettings;
import com.cyredex.retail.printapi.command.CutPaperCommand;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints ESC/POS jobs on the default Bluetooth printer (PrintSettings), which must already be
 * connected through BluetoothSocketUtil. Jobs are written one at a time on a worker thread and
 * the result comes back on the main thread.
 */
public class AppInitializer {
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    private static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    private static final byte[] FEED_LINES = {0x1B, 0x64, 0x04};
    /**
     * Text is encoded as GBK, so each Chinese character reaches the printer as a two-byte code.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private static final AppInitializer INSTANCE = new AppInitializer();

    /**
     * With a single thread, a second job waits until the first write returns.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Results are posted to the main looper, so a listener may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Prints a test page: a centred title, the printer name and the time.
     */
    public void test(Context context, PrintResultListener listener) {
        String name = PrintSettings.getDefaultBluetoothDeviceName(context);
        // The time is taken when the job is built, not when it prints.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        write(job, INIT);
        write(job, ALIGN_CENTER);
        write(job, "打印测试\n\n".getBytes(GBK));
        write(job, ALIGN_LEFT);
        write(job, ("打印机: " + name + "\n时间: " + time + "\n").getBytes(GBK));
        write(job, FEED_LINES);
        write(job, CutPaperCommand.CUT_PAPER_HALF);
        send(context, job.toByteArray(), listener);
    }

    /**
     * Prints the bitmap scaled to width x height dots as a raster image (GS v 0); a pixel is
     * black when it is opaque and darker than mid grey.
     */
    public void printImage(Context context, Bitmap bitmap, int width, int height, PrintResultListener listener) {
        // The bitmap is scaled only when its size differs from the requested size; otherwise the
        // original is read directly.
        Bitmap image = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Each raster row is padded to whole bytes. A width of 384 dots gives 48 bytes, and a
        // width of 10 gives 2 bytes with the last 6 bits left white.
        int rowBytes = (width + 7) / 8;
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        write(job, INIT);
        write(job, ALIGN_CENTER);
        // The raster header is followed by bytes-per-row and the row count, each as a 16-bit value
        // with the low byte first; 48 bytes per row becomes 0x30, 0x00.
        write(job, new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8),
                (byte) height, (byte) (height >> 8)});
        // One row buffer is reused for every y; getPixels refills it each time.
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            image.getPixels(row, 0, width, 0, y, width, 1);
            byte[] bits = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int c = row[x];
                // Weighted grey from the colour channels: pure red (255, 0, 0) gives 255 * 299 /
                // 1000 = 76, so an opaque red pixel prints black.
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // Transparent pixels and light pixels leave their bit at 0 and print white.
                if (Color.alpha(c) > 127 && grey < 128) {
                    // The leftmost dot is the high bit, so x = 9 sets 0x40 in bits[1].
                    bits[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            write(job, bits);
        }
        write(job, FEED_LINES);
        write(job, CutPaperCommand.CUT_PAPER_HALF);
        send(context, job.toByteArray(), listener);
    }

    private static void write(ByteArrayOutputStream job, byte[] bytes) {
        job.write(bytes, 0, bytes.length);
    }

    private void send(Context context, final byte[] job, final PrintResultListener listener) {
        // The queued task holds only the application context.
        final Context app = context.getApplicationContext();
        // The address is read before queueing, so changing the default printer afterwards does not
        // redirect this job.
        final String address = PrintSettings.getDefaultBluethoothDeviceAddress(app);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = BluetoothSocketUtil.getInstance(app).write(address, job);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The message is empty on success and a fixed not-connected text
                            // otherwise; with a null listener the result is dropped.
                            listener.onPrintResult(ok, ok ? "" : "打印机未连接");
                        }
                    }
                });
            }
        });
    }
}
