/*
 * Keeps a repeating check on queue records going through alarms rather than a loop. Each start
 * command fetches a record in the QUEUE status, and onResponse picks the delay before the next
 * check and passes it to scheduleCheck. If that record was last updated more than three hours ago,
 * the view model closes queuing records and an event is posted once it reports back. Otherwise the
 * next check is aimed just past the moment the record turns three hours old. Without storage
 * permission no request is made, and the check is retried after five minutes.
 */
package cn.fenvonix.westore.queue;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.QueueRecordRequest;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordCallback;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.global.Event.QueueRecordEventBus;

import com.cyredex.retail.westore.base.app.BaseService;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CheckOldQueueRecordService extends BaseService {

    public static void start(Context context) {
        // This is the Robust patch hook. When a patch is installed for this method, it runs
        // instead and the body below is skipped. The same check opens every method here.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1514, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CheckOldQueueRecordService.class);
        // API 26 and above limit background service starts, so the foreground variant is used
        // there.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1515, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CheckOldQueueRecordService.class);
        context.stopService(intent);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private ThreadPoolExecutor executor;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // This single-thread pool names its threads clear_1, clear_2 and so on.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private AtomicInteger threadNumber = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 1520, new Class[]{Runnable.class}, Thread.class);
                if (result.isSupported) {
                    return (Thread) result.result;
                }
                return new Thread(r, "clear" + "_" + threadNumber.incrementAndGet());
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 1517, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without permission the request is skipped and an alarm 300,000 ms (five minutes) ahead
        // brings the check back. START_STICKY asks the system to recreate the service if it is
        // killed.
        if (!QueueApplication.getInstance().hasStoragePermission()) {
            Log.e("TAG", "CheckOldQueueRecordService>>> 没有获得权限");
            scheduleCheck(5 * 60 * 1000);
            return START_STICKY;
        }
        Log.e("TAG", "CheckOldQueueRecordService>>> 权限获得允许");
        QueueRecordRequest request = new QueueRecordRequest(QueueStatusConstants.QUEUE);
        request.setCallback(new RequestCallback<QueueRecordRequest, QueueRecordEntity>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(QueueRecordRequest queueRecordRequest, ResponseResult<QueueRecordEntity> responseResult) {
                if (PatchProxy.proxy(new Object[]{queueRecordRequest, responseResult}, this, changeQuickRedirect, false, 1521, new Class[]{QueueRecordRequest.class, ResponseResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                int mills = 60 * 1000;
                // The default delay runs to one millisecond past 23:59:59 today, plus 3 s. For
                // example, at 22:00:00.000 the gap is 7,199,001 ms, so mills becomes 7,202,001 and
                // the alarm fires just after midnight. The gap is under a day, so it fits an int.
                long currentTime =System.currentTimeMillis();
                String date = DateUtils.getCurrentTime(currentTime,"yyyy-MM-dd");
                long endTime = DateUtils.getTimeInMillis(date+" 23:59:59","yyyy-MM-dd HH:mm:ss");
                endTime += 1;
                mills = (int) (endTime - currentTime);
                // A negative gap happens only when the clock is already past that end point, and
                // it falls back to one minute.
                if (mills < 0) {
                    mills = 60 * 1000;
                }else {
                    mills += 3000;
                }
                QueueRecordEntity entity = responseResult.getValue();

                if (entity != null) {

                    long cur = currentTime;
                    // delt ends up as the record's age minus three hours, so it is positive only
                    // when the age exceeds three hours.
                    long last = DateUtils.getTimeInMillis(entity.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss");
                    long delt = cur - last;
                    int hour = (int) delt / 3600000;
                    delt -= 3 * 3600000;
                    // records older than three hours are closed
                    if (delt > 0) {
                        // For an old record, the QueueRecordEventBus event is posted only from the
                        // view model's callback, and mills keeps the midnight-based delay.
                        QueueRecordViewModel viewModel = new QueueRecordViewModel();
                        viewModel.updateQueuingRecordAgo(new QueueRecordCallback() {
                            @Override
                            public void callback(Object o) {
                                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1522, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                new EventBus().post(new QueueRecordEventBus());
                            }
                        });
                    } else {
                        // For a younger record, the check waits until it reaches three hours, plus
                        // 3 s. For example, a record updated one hour ago gives delt = −7,200,000,
                        // so mills = 7,203,000. This replaces the midnight-based delay even when
                        // that one is shorter.
                        mills = (int) -delt + 3000;
                    }
                }


                scheduleCheck(mills);
            }

            @Override
            public void onFailure(QueueRecordRequest queueRecordRequest, ErrorException e) {

            }
        });
        request.start();

        return START_STICKY;
    }

    /**
     * Sets a one-shot wake-up alarm mills ms ahead on the elapsed-realtime clock, which keeps
     * counting during sleep and ignores wall-clock changes. setAndAllowWhileIdle lets it fire in
     * Doze, and the broadcast goes to AlarmReceiver. Each call builds the same PendingIntent, so a
     * new call replaces a pending alarm instead of adding a second one.
     */
    private void scheduleCheck(int mills) {
        if (PatchProxy.proxy(new Object[]{new Integer(mills)}, this, changeQuickRedirect, false, 1518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long triggerAtMillis = SystemClock.elapsedRealtime() + mills;
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManagerCompat.setAndAllowWhileIdle(manager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
    }


    /**
     * Binding is not supported, so the service can only be started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
