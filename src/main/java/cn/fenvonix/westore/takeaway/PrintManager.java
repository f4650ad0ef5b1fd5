/*
 * Keeps a FIFO queue of tickets guarded by the instance lock, plus a one-thread worker that writes
 * one ticket at a time over Bluetooth. print takes the head ticket and marks printing. When the
 * write ends, the main-thread handler reports the result and calls print again, so the chain runs
 * until the queue is empty and printing turns false. Callers add tickets with addPrintData and
 * start the chain with print. Calling print while a chain runs starts a second chain beside it, so
 * isPrinting tells whether one is already going.
 */
package cn.fenvonix.westore.takeaway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.btlib.allbt.BluetoothSocketUtil;
import com.cyredex.retail.printer.core.PrintResultListener;
import com.cyredex.retail.westore.printer.content.TakeTicketContent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints takeaway tickets one after another, as ESC/POS text, on the Bluetooth printer last
 * connected on the printer screen (QueueSettings). The result of each ticket goes to the print
 * result listener on the main thread.
 */
public class PrintManager {
    private static final PrintManager INSTANCE = new PrintManager();
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Read and written only inside synchronized methods, so adds from any thread and polls from
     * the main thread do not collide.
     */
    private final LinkedList<TakeTicketContent> queue = new LinkedList<>();
    /**
     * A single thread keeps the Bluetooth writes in order and off the main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Results, and the print call that follows each one, run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PrintResultListener onPrintResult;
    /**
     * True from the poll that takes a ticket until a poll finds the queue empty.
     */
    private boolean printing;

    public static PrintManager getInstance() {
        return INSTANCE;
    }

    public void setOnPrintResult(PrintResultListener listener) {
        onPrintResult = listener;
    }

    public synchronized void addPrintData(TakeTicketContent data) {
        queue.add(data);
    }

    public synchronized boolean isPrinting() {
        return printing;
    }

    /**
     * Prints the queued tickets, then stops.
     */
    public synchronized void print(Context context) {
        // poll returns null on an empty queue; that both ends the chain and clears printing.
        final TakeTicketContent ticket = queue.poll();
        printing = ticket != null;
        if (ticket == null) {
            return;
        }
        // The application context is what the worker and the next round receive, so the chain does
        // not keep the caller's context.
        final Context app = context.getApplicationContext();
        // Read again for every ticket, so a printer chosen while the queue drains is used from the
        // next ticket on.
        final String address = QueueSettings.loadLastBluetoothPrinterAddress();
        worker.execute(() -> {
            // An empty address fails the ticket without touching Bluetooth. Otherwise ok is
            // whatever write reports.
            final boolean ok = !TextUtils.isEmpty(address) && BluetoothSocketUtil.getInstance(app).write(address, ticketBytes(ticket));
            handler.post(() -> {
                if (onPrintResult != null) {
                    // A success passes an empty message. A failure passes the same not-connected
                    // text whatever the cause.
                    onPrintResult.onPrintResult(ok, ok ? "" : "打印机未连接");
                }
                // Runs after a failure too, so one bad ticket does not stall the rest, and each
                // remaining ticket is tried once.
                print(app);
            });
        });
    }

    private static byte[] ticketBytes(TakeTicketContent t) {
        StringBuilder text = new StringBuilder();
        // The text opens with a header line of ticket number and shop name, then a blank line;
        // ticket 12 of a shop named Ann prints as "#12 Ann".
        text.append("#").append(t.getTicketNo()).append(" ").append(t.getShoppeName()).append("\n\n");
        text.append("订单号: ").append(t.getOrderNo()).append("\n");
        text.append("支付时间: ").append(t.getPayTime()).append("\n");
        // The consignee and address lines appear only when a consignee is set.
        if (!TextUtils.isEmpty(t.getConsignee())) {
            text.append("收货人: ").append(t.getConsignee()).append(" ").append(t.getConsigneePhone()).append("\n");
            text.append("地址: ").append(t.getAddressDetail()).append("\n");
        }
        // The item lines and the paid-amount line each get a dashed rule above them, and are left
        // out when their data is null.
        if (t.getOrderItemList() != null) {
            text.append("--------------------------------\n");
            for (TakeTicketContent.OrderItem item : t.getOrderItemList()) {
                text.append(item.getProductName()).append(" x").append(item.getSaleQty()).append("  ").append(item.getSalePrice()).append("\n");
            }
        }
        if (t.getOrderMainInfo() != null) {
            text.append("--------------------------------\n");
            text.append("实付: ").append(t.getOrderMainInfo().getRealPayAmount()).append("\n");
        }
        if (!TextUtils.isEmpty(t.getCustomRemark())) {
            text.append("备注: ").append(t.getCustomRemark()).append("\n");
        }
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        byte[] init = {0x1B, 0x40};
        // GBK encodes the Chinese labels and the text; String.getBytes replaces any character GBK
        // cannot hold.
        byte[] body = text.toString().getBytes(GBK);
        byte[] feedAndCut = {0x1B, 0x64, 0x04, 0x1D, 0x56, 0x01};
        // The job is the fixed leading bytes, then the encoded text, then the fixed trailing
        // bytes, in that order.
        job.write(init, 0, init.length);
        job.write(body, 0, body.length);
        job.write(feedAndCut, 0, feedAndCut.length);
        return job.toByteArray();
    }
}
