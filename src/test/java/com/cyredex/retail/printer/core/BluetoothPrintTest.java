/*
 * Runs AppInitializer's print jobs against a Robolectric-shadowed Bluetooth device and reads back
 * the bytes written to its RFCOMM socket through the shadow's output sink. The sequence matters: a
 * test print before any connection must fail and write nothing, then BluetoothSocketUtil connects
 * the device, after which the test page and an image job are expected to go out. Every
 * asynchronous step is awaited by one helper that both drains the sink into printed and pumps the
 * main looper until a callback sets result.
 */
package com.cyredex.retail.printer.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.cyredex.retail.btlib.allbt.BluetoothSocketUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/** A ticket goes as ESC/POS bytes to the connected Bluetooth printer (read back through the shadow socket). */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects all bytes drained from the sink; it is reset between jobs so each check sees a
     * single job.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Boolean rather than boolean so that null can mean no callback has come yet.
     */
    private Boolean result;

    @Test
    public void printsTestPageAndImageOnConnectedPrinterOnly() throws Exception {
        // The connect permission is granted before the device is touched.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("PT-210");
        // Opens the shadow socket for this device and UUID up front and keeps its output sink,
        // from which await reads what the print code writes.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();

        // No device is connected yet, so the test print is expected to report false and write no
        // bytes at all.
        AppInitializer.getInstance().test(app, (ok, msg) -> result = ok);
        await(sink);
        assertEquals(Boolean.FALSE, result);
        assertEquals(0, printed.size());

        // Connects the printer; success or fail sets result, which ends the following await.
        BluetoothSocketUtil.getInstance(app).connectDevices(printer, false, new BluetoothSocketUtil.ConnectCallback() {
            @Override public void fail() { result = false; }
            @Override public void success() { result = true; }
        });
        await(sink);
        assertEquals(Boolean.TRUE, result);

        AppInitializer.getInstance().test(app, (ok, msg) -> result = ok);
        await(sink);
        assertEquals(Boolean.TRUE, result);
        byte[] page = printed.toByteArray();
        // Decoded as GBK because the ticket text is expected in that encoding; the check looks for
        // the page title and the device name set above.
        String text = new String(page, Charset.forName("GBK"));
        // ESC @ (initialize printer) is expected first and GS V with argument 1 (cut) last.
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(page, 2));
        assertTrue(text.contains("打印测试") && text.contains("PT-210"));
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x01}, Arrays.copyOfRange(page, page.length - 3, page.length));

        printed.reset();
        // A 16 by 2 bitmap: row 0 all white, row 1 with pixels 0 to 7 black. At one bit per pixel,
        // 16 pixels make 2 bytes a row, so row 0 packs to 0x00 0x00 and row 1 to 0xFF for its
        // black left byte and 0x00 for the white right one.
        Bitmap image = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 8; x++) {
            image.setPixel(x, 1, Color.BLACK);
        }
        AppInitializer.getInstance().printImage(app, image, 16, 2, (ok, msg) -> result = ok);
        await(sink);
        // Bytes 5 up to 16 are compared; the five bytes before them are left unchecked.
        byte[] job = printed.toByteArray();
        // GS v 0, 2 bytes a row, 2 rows; row 0 white, row 1 left half black
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0, 0, (byte) 0xFF, 0},
                Arrays.copyOfRange(job, 5, 17));
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all, until a callback sets result.
     * Each round drains the sink into printed and runs pending main-looper tasks, since callbacks
     * posted to the main thread only run when the looper is idled. result is cleared first so a
     * value left by the previous step cannot end the wait early; if nothing arrives it simply
     * returns and the next assertions fail.
     */
    private void await(InputStream sink) throws Exception {
        result = null;
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            while (sink.available() > 0) {
                printed.write(sink.read());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
