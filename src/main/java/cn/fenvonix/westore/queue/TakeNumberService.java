/*
 * Runs as an Android service that turns take-number requests into queue records and stores them
 * using two single-thread executors. Each start overload packs its arguments into intent extras.
 * onStartCommand reads them and submits one BuildTask, which picks a queue by party size, numbers
 * records from the day's counter in StartNumberDao, and puts them on a deque shared through
 * QueueApplication. One long-lived InsertTask, started in onCreate, takes records from that deque,
 * applies the call-count limit from QueueSettings, attaches a stored QR code, inserts the record,
 * then starts an upload and posts a UI event. BuildTask and InsertTask lock
 * TakeNumberService.class around counter changes, so numbering and the rewind after a rejected
 * record never interleave.
 */
package cn.fenvonix.westore.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.dao.StartNumberDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.global.Event.QueueLimitEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueNoPermissionEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueRecordEventBus;
import cn.fenvonix.westore.queue.common.queue.QueueNumberUtil;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.log.LogUtil;
import com.cyredex.retail.westore.base.app.BaseService;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.mqtt.bean.MqttCallNumberBean;
import com.cyredex.retail.westore.base.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TakeNumberService extends BaseService {

    /**
     * Robust redirect holder. When PatchProxy reports a redirect for a method below, the call is
     * forwarded and that method's own body is skipped. Most methods in this file open with that
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QUEUE_RECORD_TakeNumberService";
    /**
     * Queue definitions reloaded from QueueDao on each BuildTask run and scanned by
     * getQueueEntity. Only the create thread writes them.
     */
    private List<QueueEntity> queueEntities;
    /**
     * Queue chosen by the latest BuildTask run for its party size. It is read only within that
     * same run.
     */
    private QueueEntity currentQueue;
    private List<QueueRecordEntity> queueRecords;
    /**
     * Handle of the most recent delay timer. A new delay call replaces it, so cancel disposes only
     * the latest one.
     */
    private Disposable disposable;
    /**
     * Hand-off between BuildTask as producer and InsertTask as consumer. It is taken from
     * QueueApplication when that returns one; otherwise this service instance gets its own new
     * deque.
     */
    private LinkedBlockingDeque<QueueRecordEntity> recordQueue;
    /**
     * Static, but created again in each onCreate. It has one thread, so BuildTasks run one at a
     * time in submission order.
     */
    private static ThreadPoolExecutor createExecutor;
    /**
     * Has one thread, which runs the single long-lived InsertTask for the life of the service.
     */
    private static ThreadPoolExecutor insertExecutor;
    private QueueRecordViewModel queueRecordViewModel;

    /**
     * Row id returned by the last insert. A negative value skips the upload and the UI event for
     * that record.
     */
    private long lastRecordId = 0;


    /**
     * Take-number message from the latest intent. Every start command overwrites it, even with
     * null.
     */
    private MqttCallNumberBean callNumberBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // When PatchProxy takes this call, none of the setup below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        LogUtil.w(TAG, "onCreate:");
        recordQueue = QueueApplication.getInstance().getQueues();
        if (recordQueue == null) {
            recordQueue = new LinkedBlockingDeque<>();
        }
        createExecutor = new ThreadPoolExecutor(
                1,
                1,
                30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Counter for thread names. For example, the first thread this factory makes
                    // is named take_number_create1.
                    private AtomicInteger threadCounter = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 1636, new Class[]{Runnable.class}, Thread.class)) {
                            return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 1636, new Class[]{Runnable.class}, Thread.class);
                        }
                        return new Thread(r, "take_number_create" + threadCounter.incrementAndGet());
                    }
                }
        );
        // The unbounded task queue means execute does not reject tasks while the executor is
        // running.
        insertExecutor = new ThreadPoolExecutor(
                1,
                1,
                30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private AtomicInteger threadCounter = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 1637, new Class[]{Runnable.class}, Thread.class)) {
                            return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, 1637, new Class[]{Runnable.class}, Thread.class);
                        }
                        return new Thread(r, "take_number_insert" + threadCounter.incrementAndGet());
                    }
                }
        );
        // The insert loop starts here, before any start command arrives. It blocks on the deque
        // until BuildTask puts the first record.
        insertExecutor.execute(new InsertTask(recordQueue));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1626, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Disposes a delay timer that has not fired yet.
            cancel();
            // shutdownNow interrupts the workers. A take blocked in InsertTask throws
            // InterruptedException and the loop returns; a BuildTask interrupted in put logs and
            // stops its batch.
            createExecutor.shutdownNow();
            insertExecutor.shutdownNow();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 1625, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 1625, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        LogUtil.w(TAG, "onStartCommand:");

        // Without storage permission, no record is built. A QueueNoPermissionEventBus is posted,
        // and START_STICKY asks the system to restart the service if it is killed.
        if (!QueueApplication.getInstance().hasStoragePermission()) {
            Log.e("TAG", "TakeNumberService>>> 没有获得权限");
            EventBus eventBus = new EventBus();
            eventBus.post(new QueueNoPermissionEventBus());
            return START_STICKY;
        }

        Log.e("TAG", "TakeNumberService>>> 权限获得允许");

        // A null intent, such as the one delivered on a sticky restart, builds nothing and returns
        // START_NOT_STICKY.
        if (intent != null) {
            // Defaults when an extra is absent: zero people, one record, channel 0, and null
            // strings.
            int numberOfPeople = intent.getIntExtra("queue_num", 0);
            int count = intent.getIntExtra("queue_count", 1);
            int channel = intent.getIntExtra("channel", 0);
            String phone = intent.getStringExtra("customer_phone");
            String queuingRecordNo = intent.getStringExtra("queuing_record_no");
            String url = intent.getStringExtra("url");
            QueueRecordEntity entity = (QueueRecordEntity) intent.getSerializableExtra("queue");
            callNumberBean = (MqttCallNumberBean) intent.getSerializableExtra("callNumber");

            // The choice follows the extras. A serialized record with a record number wins. Then a
            // bare record number, which builds one record, then a take-number message, which
            // builds one record from its data. Otherwise a batch of "queue_count" records is built.
            if (entity != null && !TextUtils.isEmpty(entity.getQueuingRecordNo())) {
                createExecutor.execute(new BuildTask(recordQueue, entity));
            } else if (!TextUtils.isEmpty(queuingRecordNo)) {
                createExecutor.execute(new BuildTask(recordQueue, numberOfPeople, phone, channel, queuingRecordNo, url));
            } else if (callNumberBean != null && callNumberBean.getData() != null) {
                // For a take-number message, the message's QR code content travels in the slot
                // where a bare record number passes its url.
                MqttCallNumberBean.CallNumber call = callNumberBean.getData();
                createExecutor.execute(new BuildTask(recordQueue, call.getNumberOfPeople(), call.getCustomerPhone(),
                        call.getChannel(), call.getQueuingRecordNo(), call.getQrCodeContent()));
            } else {
                //生成对象并添加到缓存
                createExecutor.execute(new BuildTask(recordQueue, numberOfPeople, count, phone, channel));
            }
        }
        // START_NOT_STICKY: if the system kills the service after this path, it does not restart
        // it.
        return START_NOT_STICKY;
    }


    /**
     * Returns today's next number for the queue. When getStartNumber gives 0 (no row for today),
     * it falls back to the queue's first number, so counting restarts from there each day.
     */
    private int resolveStartNumber(QueueEntity current) {
        if (PatchProxy.isSupport(new Object[]{current}, this, changeQuickRedirect, false, 1628, new Class[]{QueueEntity.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{current}, this, changeQuickRedirect, false, 1628, new Class[]{QueueEntity.class}, Integer.TYPE)).intValue();
        }
        int lastNum = getStartNumber(current.getQueueCode());
        return lastNum == 0 ? current.getFirstNumber() : lastNum;
    }

    /**
     * Builds the prefix, then zeros up to numberFormat digits, then the number. For example,
     * prefix A with format 3 turns startNum 7 into A007, while startNum 1234 gives A1234 because
     * longer numbers are never cut.
     */
    private String buildQueueNumber(QueueEntity current, int startNum) {
        if (PatchProxy.isSupport(new Object[]{current, new Integer(startNum)}, this, changeQuickRedirect, false, 1629, new Class[]{QueueEntity.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{current, new Integer(startNum)}, this, changeQuickRedirect, false, 1629, new Class[]{QueueEntity.class, Integer.TYPE}, String.class);
        }
        int length = current.getNumberFormat();
        String prefix = current.getNumberPrefix();
        StringBuilder sb = new StringBuilder();
        int queueNumberLen = String.valueOf(startNum).length();
        sb.append(prefix);
        if (queueNumberLen < length) {
            for (int i = 0; i < length - queueNumberLen; i++) {
                sb.append("0");
            }
        }
        sb.append(startNum);
        String number = sb.toString();
        // The day's counter moves to startNum + 1 when the number is built, before the record is
        // stored. If InsertTask later rejects the record at the limit, it writes the counter back
        // to that record's number (or past a later one of the queue it keeps) so the number is
        // reused.
        saveStartNumber(current.getQueueCode(), (startNum + 1));
        return number;
    }


    /**
     * Upserts today's counter row for the queue. It looks the row up by queue code and day key,
     * updates number and time when found, and otherwise inserts a new row stamped with the current
     * time.
     */
    public void saveStartNumber(String queueCode, int number) {
        if (PatchProxy.isSupport(new Object[]{queueCode, new Integer(number)}, this, changeQuickRedirect, false, 1631, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queueCode, new Integer(number)}, this, changeQuickRedirect, false, 1631, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        QueueStartNumberEntity entity = StartNumberDao.getInstance().get(queueCode, getCurrentTime2());

        if (entity == null) {
            entity = new QueueStartNumberEntity();
            entity.setQueueCode(queueCode);
            entity.setNumber(number);
            entity.setTime(getCurrentDateTime());
            StartNumberDao.getInstance().insert(entity);
        } else {
            entity.setNumber(number);
            entity.setTime(getCurrentDateTime());
            StartNumberDao.getInstance().update(entity);
        }
    }


    /**
     * Calls StartNumberDao.deleteBeforeCurrentTime before each lookup, then reads today's row for
     * the queue. Returns 0 when there is none, which resolveStartNumber treats as no counter yet.
     */
    public int getStartNumber(String queueCode) {
        if (PatchProxy.isSupport(new Object[]{queueCode}, this, changeQuickRedirect, false, 1630, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{queueCode}, this, changeQuickRedirect, false, 1630, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int result = 0;
        StartNumberDao.getInstance().deleteBeforeCurrentTime();
        QueueStartNumberEntity entity = StartNumberDao.getInstance().get(queueCode, getCurrentTime2());
        if (entity != null) {
            result = entity.getNumber();
        }
        return result;
    }


    /**
     * Timestamp with seconds. It is used for the counter row time, the take-number time and the
     * created and updated fields of each record.
     */
    private String getCurrentDateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], String.class);
        }
        return DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Today's date as yyyy-MM-dd followed by a percent sign. StartNumberDao.get receives it as the
     * day key for both reading and saving the counter.
     */
    public String getCurrentTime2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1633, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1633, new Class[0], String.class);
        }
        return DateUtils.getCurrentTime("yyyy-MM-dd") + "%";
    }


    /**
     * Disposes only the timer stored in disposable. When there is none, or it is already disposed,
     * the call does nothing.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], Void.TYPE);
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns the first queue in list order whose inclusive range holds numberOfPeople. For
     * example, with ranges 1-2 and 3-4, a party of 3 gets the second queue. Returns null when the
     * list is missing, empty or has no match, and BuildTask then builds nothing.
     */
    public QueueEntity getQueueEntity(int numberOfPeople) {
        if (PatchProxy.isSupport(new Object[]{new Integer(numberOfPeople)}, this, changeQuickRedirect, false, 1627, new Class[]{Integer.TYPE}, QueueEntity.class)) {
            return (QueueEntity) PatchProxy.accessDispatch(new Object[]{new Integer(numberOfPeople)}, this, changeQuickRedirect, false, 1627, new Class[]{Integer.TYPE}, QueueEntity.class);
        }
        if (this.queueEntities == null || this.queueEntities.size() == 0) {
            return null;
        }

        for (QueueEntity entity : queueEntities) {
            if (numberOfPeople >= entity.getMinPeople() && numberOfPeople <= entity.getMaxPeople()) {
                return entity;
            }
        }
        return null;
    }


    /**
     * Requests count new records for one party size. No record number is sent, so InsertTask
     * assigns each record a stored QR code when it inserts it.
     */
    public static void start(Context context, int numberOfPeople, int count, String phone, int channel) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(numberOfPeople), new Integer(count), phone, new Integer(channel)}, null, changeQuickRedirect, true, 1622, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(numberOfPeople), new Integer(count), phone, new Integer(channel)}, null, changeQuickRedirect, true, 1622, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TakeNumberService.class);
        intent.putExtra("queue_num", numberOfPeople);
        intent.putExtra("queue_count", count);
        intent.putExtra("customer_phone", phone);
        intent.putExtra("channel", channel);
        context.startService(intent);
    }

    /**
     * Requests one record that already carries a record number and url. Because of that,
     * InsertTask does not assign it a stored QR code.
     */
    public static void start(Context context, int numberOfPeople, String phone, int channel, String queuingRecordNo, String url) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(numberOfPeople), phone, new Integer(channel), queuingRecordNo, url}, null, changeQuickRedirect, true, 1623, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(numberOfPeople), phone, new Integer(channel), queuingRecordNo, url}, null, changeQuickRedirect, true, 1623, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TakeNumberService.class);
        intent.putExtra("queue_num", numberOfPeople);
        intent.putExtra("queue_count", 1);
        intent.putExtra("customer_phone", phone);
        intent.putExtra("channel", channel);
        intent.putExtra("queuing_record_no", queuingRecordNo);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * Hands over a whole record. On Android O and later, the service is started with
     * startForegroundService.
     */
    public static void start(Context context, QueueRecordEntity entity) {
        if (PatchProxy.isSupport(new Object[]{context, entity}, null, changeQuickRedirect, true, 1620, new Class[]{Context.class, QueueRecordEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, entity}, null, changeQuickRedirect, true, 1620, new Class[]{Context.class, QueueRecordEntity.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TakeNumberService.class);
        intent.putExtra("queue", entity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Hands over a take-number message. onStartCommand uses its data only when no serialized
     * record and no bare record number are present.
     */
    public static void start(Context context, MqttCallNumberBean bean) {
        if (PatchProxy.isSupport(new Object[]{context, bean}, null, changeQuickRedirect, true, 1621, new Class[]{Context.class, MqttCallNumberBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bean}, null, changeQuickRedirect, true, 1621, new Class[]{Context.class, MqttCallNumberBean.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TakeNumberService.class);
        intent.putExtra("callNumber", bean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Runs callback once, after delayMillis, on an RxJava io thread. Observable.timer emits 0L,
     * which is the value action receives, and every terminal path ends by calling cancel.
     */
    public void delay(long delayMillis, DelayCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis), callback}, this, changeQuickRedirect, false, 1634, new Class[]{Long.TYPE, DelayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis), callback}, this, changeQuickRedirect, false, 1634, new Class[]{Long.TYPE, DelayCallback.class}, Void.TYPE);
            return;
        }
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (PatchProxy.isSupport(new Object[]{d}, this, changeQuickRedirect, false, 1638, new Class[]{Disposable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{d}, this, changeQuickRedirect, false, 1638, new Class[]{Disposable.class}, Void.TYPE);
                            return;
                        }
                        // Stored in the outer field so cancel and onDestroy can stop the timer
                        // before it fires.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, 1639, new Class[]{Long.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, 1639, new Class[]{Long.class}, Void.TYPE);
                            return;
                        }
                        if (callback != null) {
                            callback.action(aLong);
                        }
                        // The timer emits only once, so disposing here releases the handle right
                        // after the callback runs.
                        cancel();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 1640, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 1640, new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE);
                        } else {
                            cancel();
                        }
                    }

                });

    }

    /**
     * Callback for delay. It is called on the io scheduler's thread, not on the main thread.
     */
    public interface DelayCallback {
        void action(long aLong);
    }

    /**
     * Producer run on createExecutor. It turns one request into one or more numbered records and
     * puts them on the shared deque for InsertTask to store.
     */
    public class BuildTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinkedBlockingDeque<QueueRecordEntity> queue;
        private int numberOfPeople;
        private int count;
        private String customerPhone;
        private int channel;
        private String queuingRecordNo;
        private String qrCodeContent;

        /**
         * Set only by the record constructor. Its pool type decides whether run forwards the
         * record unchanged (type 2) or numbers a fresh record built from its data (type 1).
         */
        private QueueRecordEntity queueRecord;


        public BuildTask(LinkedBlockingDeque<QueueRecordEntity> queue, int numberOfPeople, int count, String customerPhone, int channel) {
            this.queue = queue;
            this.numberOfPeople = numberOfPeople;
            this.count = count;
            this.customerPhone = customerPhone;
            this.channel = channel;
        }

        /**
         * Request for a single record with a record number and QR content, so count is fixed at 1.
         */
        public BuildTask(LinkedBlockingDeque<QueueRecordEntity> queue, int numberOfPeople, String customerPhone, int channel, String queuingRecordNo, String qrCodeContent) {
            this.queue = queue;
            this.numberOfPeople = numberOfPeople;
            this.count = 1;
            this.customerPhone = customerPhone;
            this.channel = channel;
            this.queuingRecordNo = queuingRecordNo;
            this.qrCodeContent = qrCodeContent;
        }

        /**
         * For pool type 1, the record's fields are copied so that run numbers a fresh record for
         * it. For pool type 2, the record itself is forwarded. Any other pool type leaves count at
         * 0, so run puts nothing.
         */
        public BuildTask(LinkedBlockingDeque<QueueRecordEntity> queue, QueueRecordEntity queueRecord) {
            this.queue = queue;
            this.queueRecord = queueRecord;
            if (this.queueRecord != null && queueRecord.getPoolType() == 1) {
                this.numberOfPeople = queueRecord.getNumberOfPeople();
                this.count = 1;
                this.customerPhone = queueRecord.getCustomerPhone();
                this.channel = queueRecord.getChannel();
                this.queuingRecordNo = queueRecord.getQueuingRecordNo();
                this.qrCodeContent = queueRecord.getQrCodeContent();
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE);
                return;
            }
            try {
                LogUtil.w(TAG, "queue>>> insert data in");

                // Pool type 2 records skip the queue lookup and the day's counter. Their number is
                // derived from the queuing number they already carry.
                if (queueRecord != null && queueRecord.getPoolType() == 2) {
                    queueRecord.setNumber(QueueNumberUtil.getNumber(queueRecord.getQueuingNumber()));
                    queue.put(queueRecord);
                    return;
                }
                // The queue list is reloaded on every run, so changes to queue definitions apply
                // from the next request on.
                queueEntities = QueueDao.getInstance().getQueueList();
                currentQueue = getQueueEntity(numberOfPeople);
                if (currentQueue == null) {
                    return;
                }
                // This is the same lock InsertTask holds while it drops records and rewinds the
                // counter. As a result, reading, building and saving the counter never interleaves
                // with a rewind.
                synchronized (TakeNumberService.class) {
                for (int i = 0; i < count; i++) {

                    // Each pass reads the counter the previous pass saved. For example, a batch of
                    // 3 starting from counter 5 gets numbers 5, 6 and 7 and leaves the counter at
                    // 8.
                    int startNum = resolveStartNumber(currentQueue);
                    String queueNumber = buildQueueNumber(currentQueue, startNum);
                    QueueRecordEntity entity = new QueueRecordEntity();
                    entity.setStoreCode(QueueApplication.getInstance().getStoreCode());
                    entity.setShoppeCode(QueueApplication.getInstance().getShoppeCode());
                    entity.setStatus(QueueStatusConstants.QUEUE);
                    entity.setPoolType(1);
                    entity.setChannel(channel);
                    // Customer status is -1 when a phone number is given, and 2 when it is empty
                    // or null.
                    int customerStatus = -1;
                    if (TextUtils.isEmpty(customerPhone)) {
                        customerStatus = 2;
                    }
                    entity.setCustomerStatus(customerStatus);
                    entity.setNumberOfPeople(numberOfPeople);
                    entity.setQueuingNumber(queueNumber);
                    entity.setNumber(startNum);
                    entity.setCustomerPhone(customerPhone);
                    entity.setTakeNumberTime(getCurrentDateTime());
                    entity.setDiningTime("");
                    entity.setQueuingRecordNo(queuingRecordNo);
                    entity.setQrCodeContent(qrCodeContent);
                    entity.setQueueCode(currentQueue.getQueueCode());
                    entity.setQueueName(currentQueue.getQueueName());
                    entity.setMaxPeople(currentQueue.getMaxPeople());
                    entity.setMinPeople(currentQueue.getMinPeople());
                    entity.setUploadStatus(0);
                    entity.setCreatedBy(QueueApplication.getInstance().getCurrentUserId());
                    entity.setCreatedAt(getCurrentDateTime());
                    entity.setUpdatedAt(getCurrentDateTime());
                    // An interrupt while putting goes to the catch below and ends the rest of the
                    // batch; records put before it stay on the deque.
                    queue.put(entity);
                    // Only the first record of a batch keeps the passed record number and QR
                    // content. Later records reach InsertTask empty and get a stored QR code
                    // there.
                    queuingRecordNo = "";
                    qrCodeContent = "";
                    LogUtil.w(TAG, "queue>>> insert queueNo:" + queueNumber);
                }
                }

            } catch (InterruptedException e) {
                LogUtil.w(TAG, "queue>>> insert InterruptedException1:" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Consumer run on insertExecutor. It loops over the deque until interrupted and stores one
     * record at a time.
     */
    public class InsertTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private LinkedBlockingDeque<QueueRecordEntity> queue;

        public InsertTask(LinkedBlockingDeque<QueueRecordEntity> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0], Void.TYPE);
                return;
            }
            for (; ; ) {
                try {
                    // Blocks until BuildTask puts a record. An interrupt is logged and ends the
                    // loop.
                    QueueRecordEntity entity = queue.take();
                    boolean isStop = false;

                    // With limit channel 2, only online records (channel 2) are checked, against
                    // the online count. With limit channel 1, every record is checked against the
                    // total count. With the limit off, or with limit channel 2 and a record from
                    // another channel, nothing is rejected.
                    if (QueueSettings.loadIsMaxCallNum() && QueueSettings.loadQueueLimitChannel() == 2 && entity.getChannel() == 2) {
                        int allOnlineCount = QueueRecordDao.getInstance().getAllQueueCountForOnline();
                        // A count of 0 never rejects, even when the maximum is 0. For example,
                        // with a maximum of 10, a count of 10 or more rejects the record and a
                        // count of 9 lets it through.
                        if (allOnlineCount > 0 && allOnlineCount >= QueueSettings.loadMaxCallNum()) {
                            isStop = true;
                        }
                    } else if (QueueSettings.loadIsMaxCallNum() && QueueSettings.loadQueueLimitChannel() == 1) {

                        int allQueueCount = QueueRecordDao.getInstance().getAllQueueCount();
                        if (allQueueCount > 0 && allQueueCount >= QueueSettings.loadMaxCallNum()) {
                            isStop = true;
                        }
                    }

                    if (isStop) {
                        // Drops the pending records of the same queue that the limit rejects as
                        // well (with limit channel 2 only online ones). Records of other queues
                        // stay and meet the limit themselves, with their own counter.
                        synchronized (TakeNumberService.class) {
                        int number = entity.getNumber();
                        for (Iterator<QueueRecordEntity> pending = queue.iterator(); pending.hasNext(); ) {
                            QueueRecordEntity next = pending.next();
                            // Example under limit channel 2 with a rejected number of 15: a
                            // pending online 16 is dropped, a pending non-online 17 is kept, and
                            // number becomes 18.
                            if (TextUtils.equals(next.getQueueCode(), entity.getQueueCode())) {
                                if (QueueSettings.loadQueueLimitChannel() == 1 || next.getChannel() == 2) {
                                    pending.remove();
                                } else {
                                    number = Math.max(number, next.getNumber() + 1);
                                }
                            }
                        }
                        // Rewinds the day's counter to the rejected record's number. The dropped
                        // records were numbered after it, so their numbers become free as well; a
                        // record kept in the queue keeps its number, and the counter stays past it.
                        saveStartNumber(entity.getQueueCode(), number);
                        }
                        // The rejected record is never inserted; continue below moves on to the
                        // next record.
                        LogUtil.w(TAG, "queue>>> insert max num limit");
                        // Only limit channel 1 posts QueueLimitEventBus. Rejections under limit
                        // channel 2 are only logged.
                        if (QueueSettings.loadQueueLimitChannel() == 1) {
                            EventBus eventBus = new EventBus();
                            eventBus.post(new QueueLimitEventBus());
                        }
                        continue;
                    }
                    // A record without a record number takes the first stored QR code entry, which
                    // is then deleted so the next record gets a different one. When none is
                    // stored, both fields are set empty.
                    if (TextUtils.isEmpty(entity.getQueuingRecordNo())) {
                        QrCodeEntity qrCodeEntity = QrCodeDao.getInstance().getFirst();
                        String qrCode = qrCodeEntity == null ? "" : qrCodeEntity.getQueuingRecordNo();
                        String qrUrl = qrCodeEntity == null ? "" : qrCodeEntity.getUrl();
                        // This count is read before the record is inserted, so the new record is
                        // not part of the count it stores as its front wait number.
                        int currentWait = QueueRecordDao.getInstance().getQueueCount(entity.getQueueCode(), 1, 2);
                        LogUtil.w(TAG, "queue>>>insert current wait：" + currentWait + "  current insert:" + entity.getQueuingNumber());
                        entity.setFrontWaitNumber(currentWait);
                        entity.setQueuingRecordNo(qrCode);
                        entity.setQrCodeContent(qrUrl);
                        QrCodeDao.getInstance().delete(entity.getQueuingRecordNo());
                    }

                    LogUtil.w(TAG, "queue>>> insert no:" + entity.getQueuingNumber());

                    // The insert happens outside the class lock; only the counter rewind above
                    // holds it.
                    lastRecordId = QueueRecordDao.getInstance().insertQueueRecord(entity);
                    // Pauses 800 ms after each insert, so this thread stores at most about one
                    // record per 800 ms. An interrupt here ends the loop after the insert but
                    // before the upload and the UI event.
                    Thread.sleep(800);
                    if (lastRecordId >= 0) {
                        // Uses the application's view model when it has one; otherwise a new one
                        // is created for this upload.
                        queueRecordViewModel = QueueApplication.getInstance().getQueueRecordViewModel();
                        if (queueRecordViewModel == null) {
                            queueRecordViewModel = new QueueRecordViewModel();
                        }
                        // uploadQueueRecordData is called after every successful insert, not once
                        // per batch.
                        queueRecordViewModel.uploadQueueRecordData();
                        LogUtil.w(TAG, "queue>>> upload queue");
                        EventBus eventBus = new EventBus();
                        // The event carries the stored record, including the QR code and front
                        // wait number set above.
                        eventBus.post(new QueueRecordEventBus(entity));
                        LogUtil.w(TAG, "queue>>> refresh ui");
                    }
                } catch (InterruptedException e) {
                    LogUtil.w(TAG, "queue>>> insert InterruptedException2:" + e.getMessage());
                    e.printStackTrace();
                    // Returning ends the only consumer. Records still on the deque stay there, and
                    // nothing in this service takes them until onCreate starts a new InsertTask.
                    return;
                }
            }
        }
    }

}
