package cn.fenvonix.westore.queue.module.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueDiscountEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;

import com.cyredex.retail.printer.core.AppInitializer;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Prints queue tickets one after another on the connected printer: the shop, the number, the
 * queue and party size, the parties waiting ahead (when the receipt config says so), the take
 * time, the record's QR code, the over-number reminder, the remark and the shop's discount. With
 * no printer, tickets taken automatically are dropped; a manual reprint says so.
 */
public class QueuePrintManager {
    private static final int WIDTH = 384;
    private static final QueuePrintManager INSTANCE = new QueuePrintManager();
    private final LinkedList<QueueRecordEntity> pending = new LinkedList<>();
    private List<QueueEntity> queueEntities = new ArrayList<>();
    private boolean manual;
    private boolean printing;

    public static QueuePrintManager getInstance() {
        return INSTANCE;
    }

    public void setQueueEntities(List<QueueEntity> queueEntities) {
        this.queueEntities = queueEntities == null ? new ArrayList<>() : queueEntities;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void addPrintData(QueueRecordEntity record) {
        if (record != null) {
            pending.add(record);
        }
    }

    public boolean isPrinting() {
        return printing;
    }

    public void print(Context context) {
        if (pending.isEmpty()) {
            printing = false;
            return;
        }
        if (!QueueApplication.getInstance().isPrint()) {
            pending.clear();
            printing = false;
            if (manual) {
                IconToast.makeText(context, "打印机未连接").show();
            }
            return;
        }
        printing = true;
        Bitmap ticket = ticket(pending.poll());
        AppInitializer.getInstance().printImage(context, ticket, ticket.getWidth(), ticket.getHeight(), (ok, message) -> {
            ticket.recycle();
            if (!ok && manual) {
                IconToast.makeText(context, message).show();
            }
            print(context);
        });
    }

    public void clear() {
        pending.clear();
        printing = false;
    }

    /**
     * The ticket's lines, as printed.
     */
    private List<String> lines(QueueRecordEntity record) {
        List<String> lines = new ArrayList<>();
        lines.add(QueueApplication.getInstance().getShoppeName());
        lines.add(record.getQueuingNumber());
        String queueName = record.getQueueName();
        for (QueueEntity queue : queueEntities) {
            if (TextUtils.equals(queue.getQueueCode(), record.getQueueCode())) {
                queueName = queue.getQueueName();
            }
        }
        lines.add(queueName + "  " + record.getNumberOfPeople() + "人");
        ReceiptConfigEntity config = QueueApplication.getInstance().getReceiptConfigEntity();
        if (config != null && config.getPrintQueuingPeople() == 1) {
            lines.add("前方等待 " + record.getFrontWaitNumber() + " 桌");
        }
        lines.add("取号时间 " + record.getTakeNumberTime());
        if (config != null && config.getReminderStatus() == 1 && !TextUtils.isEmpty(config.getOverNumberReminder())) {
            lines.add(config.getOverNumberReminder());
        }
        if (config != null && !TextUtils.isEmpty(config.getRemark())) {
            lines.add(config.getRemark());
        }
        QueueDiscountEntity discount = QueueApplication.getInstance().getQueueDiscountEntity();
        if (discount != null && !TextUtils.isEmpty(discount.getDiscountDescription())) {
            lines.add(discount.getQueueDiscountName() + " " + discount.getDiscountDescription());
        }
        return lines;
    }

    private Bitmap ticket(QueueRecordEntity record) {
        List<String> lines = lines(record);
        int lineHeight = 40;
        int qrSize = TextUtils.isEmpty(record.getQrCodeContent()) ? 0 : 240;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, lineHeight * (lines.size() + 1) + qrSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(26);
        paint.setTextAlign(Paint.Align.CENTER);
        int y = lineHeight;
        for (String line : lines) {
            canvas.drawText(line == null ? "" : line, WIDTH / 2f, y, paint);
            y += lineHeight;
        }
        if (qrSize > 0) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(record.getQrCodeContent(), BarcodeFormat.QR_CODE, qrSize, qrSize);
                int left = (WIDTH - qrSize) / 2;
                for (int i = 0; i < qrSize; i++) {
                    for (int j = 0; j < qrSize; j++) {
                        if (matrix.get(i, j)) {
                            bitmap.setPixel(left + i, y + j, Color.BLACK);
                        }
                    }
                }
            } catch (Exception ignored) {
                // a QR content the encoder refuses prints no code
            }
        }
        return bitmap;
    }
}
