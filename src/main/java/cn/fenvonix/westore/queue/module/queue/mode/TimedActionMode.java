/*
 * Overrides number taking to send several take-number requests in a row through the record view
 * model, using the store and shoppe codes from QueueApplication. The count lives in the times
 * field, which onActionTakeNumber, takeNext and getTimes share. Each answer schedules the next
 * request on the main looper one second later until the count runs out.
 */
package cn.fenvonix.westore.queue.module.queue.mode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueListViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.module.queue.QueueActionMode;

import com.cyredex.retail.westore.base.loading.LoadingDialog;

/**
 * The online number pool (pool type 2): the server gives out the numbers. Several numbers are
 * taken one after another, a second apart, each after the answer to the one before; getTimes()
 * is how many are still to come. A loading dialog shows until the screen closes it.
 */
public class TimedActionMode extends QueueActionMode {
    private static final long INTERVAL_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int times;

    public TimedActionMode(Context context, QueueListViewModel queueListViewModel,
                           QueueRecordViewModel queueRecordViewModel, QueueRecordListView recordListView) {
        super(context, queueListViewModel, queueRecordViewModel, recordListView);
    }

    @Override
    public void onActionTakeNumber(int peopleNum, int times, String phone) {
        this.times = times;
        LoadingDialog.show(context);
        takeNext(peopleNum, phone);
    }

    private void takeNext(int peopleNum, String phone) {
        // The count drops before the request, so the callback sees how many are still to come. For
        // example, times 3 sends requests with 2, 1 and 0 left, three in all. A starting times of
        // 1 or less sends exactly one request.
        times--;
        queueRecordViewModel.httpTakeNumber(QueueApplication.getInstance().getStoreCode(),
                QueueApplication.getInstance().getShoppeCode(), phone, peopleNum, data -> {
                    if (times > 0) {
                        handler.postDelayed(() -> takeNext(peopleNum, phone), INTERVAL_MILLIS);
                    }
                });
    }

    public int getTimes() {
        return times;
    }
}
