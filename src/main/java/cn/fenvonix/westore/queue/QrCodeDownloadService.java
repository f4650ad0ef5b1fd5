/*
 * Tops up locally stored QR codes toward 100 entries on a timer. Once storage permission is
 * granted, onStartCommand disposes any earlier timer and starts an RxJava interval that ticks
 * after 1 s and then every 10 s on the main thread. Each tick hands a task to a two-thread pool,
 * which counts the stored codes, sets remainingRetries to the shortfall and calls download.
 * download issues one loadData request at a time and starts the next from the view model's
 * callback until the count reaches zero. onDestroy disposes the timer through cancel.
 */
package cn.fenvonix.westore.queue;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QrCodeViewModel;

import com.cyredex.retail.westore.base.app.BaseService;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class QrCodeDownloadService extends BaseService {

    public static void startService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1532, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QrCodeDownloadService.class);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1533, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QrCodeDownloadService.class);
        context.stopService(intent);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private QrCodeViewModel viewModel;

    private ThreadPoolExecutor executor;
    private AtomicInteger threadCounter;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        viewModel = new QrCodeViewModel();
        threadCounter = new AtomicInteger(0);
        // The pool has two fixed threads, named qr1, qr2 and so on from threadCounter, and extra
        // tasks wait in an unbounded queue.
        executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 1541, new Class[]{Runnable.class}, Thread.class);
                if (result.isSupported) {
                    return (Thread) result.result;
                }
                return new Thread(r, "qr" + threadCounter.incrementAndGet());
            }
        });

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is the Robust patch hook: an installed patch for this method supplies the return
        // value instead of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 1535, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without permission no timer starts; only the superclass result is returned.
        if (!QueueApplication.getInstance().hasStoragePermission()) {
            Log.d("TAG", "QrCodeDownloadService>>> 没有获得权限");
            return super.onStartCommand(intent, flags, startId);
        }
        Log.d("TAG", "QrCodeDownloadService>>> 权限获得允许");
        // disposable holds only the latest subscription, so the old timer must be disposed before
        // interval overwrites the field. Otherwise repeated starts would leave earlier timers
        // ticking.
        cancel();
        interval(1000, 10000, new TimerCallback() {
            @Override
            public void action(long aLong) {
                if (PatchProxy.proxy(new Object[]{new Long(aLong)}, this, changeQuickRedirect, false, 1542, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QR", "timer>>>>>");
                // action is called on the main thread, so the DAO read and the download chain are
                // moved onto the pool.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1543, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        List<QrCodeEntity> list = QrCodeDao.getInstance().getList();
                        // A null list counts as empty, which gives 100 loads.
                        int size = list != null ? list.size() : 0;

                        // keep up to 100 codes stored
                        remainingRetries = 100 - size;
                        // For example, 97 stored codes give 3, so download chains three loadData
                        // calls. 120 stored codes give −20, which download resets to 0 without
                        // loading.
                        download();
                    }
                });
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Counts the loadData calls still to make in the current chain. Each timer task writes it, and
     * the view model callback decrements it.
     */
    private int remainingRetries = 0;

    /**
     * The callback is set before loadData so it is in place when the load reports back. Because
     * the callback decrements the count and calls download again, loads run one after another
     * rather than in parallel. A zero or negative count is set to 0 and ends the chain.
     */
    public void download() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (remainingRetries > 0) {
            viewModel.setCallback(new QrCodeViewModel.DataCallback() {
                @Override
                public void onCallback() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    --remainingRetries;
                    download();
                }
            });
            viewModel.loadData(QueueApplication.getInstance().getStoreCode(),QueueApplication.getInstance().getShoppeCode());
        } else {
            remainingRetries = 0;
        }
    }

    /**
     * Holds the current interval subscription, which is set in onSubscribe and disposed by cancel.
     */
    private Disposable disposable;

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is null before the first interval and already disposed after an earlier
        // cancel; both cases are skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void interval(long initialDelay, long period, final TimerCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(initialDelay), new Long(period), callback}, this, changeQuickRedirect, false, 1539, new Class[]{Long.TYPE, Long.TYPE, TimerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Emits 0, 1, 2 and so on, starting initialDelay ms after subscribing and then every
        // period ms, each delivered on the main thread. A null callback makes ticks do nothing,
        // and errors and completion are ignored.
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 1545, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        disposable = d;
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull Long aLong) {
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 1546, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.action(aLong);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1538, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        // Binding is rejected, so the service is used only through startService and stopService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private static final String TAG = "QrCodeDownloadService";

    /**
     * Receives the tick count from interval, starting at 0.
     */
    public interface TimerCallback {
        void action(long aLong);
    }
}
