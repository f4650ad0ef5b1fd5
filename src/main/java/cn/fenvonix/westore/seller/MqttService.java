/*
 * Runs a background Android service that holds an MQTT connection keyed to this device's
 * identifier and turns incoming JSON messages into local actions. onCreate configures the shared
 * MqttManager and registers a listener. onStartCommand, connection loss and connection failure all
 * go through reconnectLater, which waits on an RxJava timer and then runs connect on a
 * single-thread executor. Each arriving message is filtered by topic and a dataType field, then
 * routed by dataType to queue, seat and take-away handlers that post EventBus events, write
 * through view models or start other services. onDestroy disconnects, stops the executor and sets
 * an alarm that broadcasts to RestartReceiver.
 */
package cn.fenvonix.westore.seller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.TakeNumberService;
import cn.fenvonix.westore.queue.common.queue.QueueNumberUtil;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.ReceiptConfigBean;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordCallback;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.ReceiptConfigViewModel;
import cn.fenvonix.westore.queue.function.setup.activity.MqttDataActivity;
import cn.fenvonix.westore.queue.function.setup.fragment.SetupQueueFragment;
import cn.fenvonix.westore.queue.global.Event.DeviceChangePoolEventBus;
import cn.fenvonix.westore.queue.global.Event.DeviceUnBindEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueNoPermissionEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueRecordEventBus;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.reservation.AppConfig;
import cn.fenvonix.westore.seller.common.jpush.JpushMessageBean;
import cn.fenvonix.westore.seller.common.jpush.PushReceiveService;

import com.cyredex.retail.westore.base.app.BaseService;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.mqtt.MqttManager;
import com.cyredex.retail.westore.base.mqtt.PublicEventBus;
import com.cyredex.retail.westore.base.mqtt.bean.MqttChangePoolTypeBean;
import com.cyredex.retail.westore.base.mqtt.bean.MqttDeviceBean;
import com.cyredex.retail.westore.base.mqtt.bean.MqttTakeAwayBean;
import com.cyredex.retail.westore.base.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cyredex.retail.log.Logger.w;

/**
 * 描述 mqtt服务
 */
public class MqttService extends BaseService {
    /**
     * Read by every PatchProxy.proxy guard in this class. Each method first asks PatchProxy
     * whether a redirect handles the call, and when isSupported is true it returns early, or
     * returns the proxied result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag. The listener passes the same literal directly, so changing this value does not
     * rename those log lines.
     */
    public static final String TAG = "QUEUE_RECORD_MQTT";

    /**
     * Single-thread pool created in onCreate and shut down in onDestroy. With one thread, connect
     * calls run one after another and never overlap.
     */
    private ThreadPoolExecutor executor;
    /**
     * Shared MqttManager instance. onDestroy sets it to null so connect tasks still queued find
     * nothing to connect.
     */
    private MqttManager mqttClient;
    /**
     * Parser for the typed message beans. messageArrived recreates it if it is null before any
     * dispatch.
     */
    private JsonUtils      jsonUtil;
    /**
     * Cached view model for queue inserts. It is refreshed from QueueApplication on each queue
     * message and created locally when the application holds none.
     */
    private QueueRecordViewModel queueRecordViewModel;
    /**
     * Handle of the most recent delay timer. delay overwrites it on subscribe, so cancel only
     * reaches the timer started last.
     */
    private Disposable disposable;

    /**
     * Starts the service with startForegroundService on Android 8.0 (API 26) and later, where
     * background starts are restricted, and with plain startService on older versions.
     */
    public static void startService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4744, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MqttService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Stops the service through an explicit intent. onDestroy then runs and, as written there,
     * schedules a restart alarm.
     */
    public static void stopService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4745, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MqttService.class);
        context.stopService(intent);
    }

    /**
     * Builds the executor and configures the MQTT client but does not connect. The first connect
     * happens when onStartCommand calls reconnectLater(0).
     */
    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();

        jsonUtil = new JsonUtils();

        // One core thread, one maximum thread and an unbounded queue, so extra connect tasks wait
        // in order instead of being rejected. The 30-second idle timeout only applies to threads
        // above the core size, and this pool never creates any.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {

            // Counter for thread names, so successive threads are named mqtt_1, mqtt_2 and so on.
            private AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 4757, new Class[]{Runnable.class}, Thread.class);
                if (result.isSupported) {
                    return (Thread) result.result;
                }
                return new Thread(runnable, "mqtt_" + threadCounter.incrementAndGet());
            }
        });

        // The device identifier serves as client id, publish topic and subscribe topic.
        // messageArrived later compares each topic against it.
        String deviceId = QueueApplication.getInstance().getDeviceIdentifier();
        String message = "{\"code\":201,\"serialNumber\":" + QueueApplication.getInstance().getDeviceIdentifier() + "}";

        // Every setting is applied before initOptions is called with the application context. The
        // listener is registered last, before any connect can be scheduled.
        mqttClient = MqttManager.getInstance();
        mqttClient.setServerHost(mqttUrl);
        mqttClient.setQos(2);
        mqttClient.setSubscribeTopic(deviceId);
        mqttClient.setKeepAliveInterval(60);
        mqttClient.setConnectionTimeout(10);
        mqttClient.setPassWord(password);
        mqttClient.setUserName(userName);
        mqttClient.setClientId(deviceId);
        mqttClient.setTopic(deviceId);
        mqttClient.setLastMessage(message);
        mqttClient.initOptions(getApplicationContext());
        // Callbacks from MqttManager. connectionLost and onFailure each schedule a new connect
        // after 3000 ms, so every loss or failed attempt leads to another attempt three seconds
        // later.
        mqttClient.setOnMqttListener(new MqttManager.OnMqttListener() {
            @Override
            public void connectionLost(Throwable cause) {
                if (PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 4760, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                w("QUEUE_RECORD_MQTT", "connectionLost>>>>>>>>");
                // Each state change is recorded through MqttDataActivity.saveMqttData as a short
                // label such as connectionLost.
                MqttDataActivity.saveMqttData("connectionLost");
                reconnectLater(3000);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                if (PatchProxy.proxy(new Object[]{topic, message}, this, changeQuickRedirect, false, 4761, new Class[]{String.class, MqttMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                w("QUEUE_RECORD_MQTT", "messageArrived>>>>>>" + (message == null ? "" : message));

                w("QUEUE_RECORD_MQTT", "queue>>>topic:" + topic);

                // Drops messages whose topic is not this device's identifier and logs the expected
                // id.
                if (!TextUtils.equals(deviceId, topic)) {
                    w("QUEUE_RECORD_MQTT", "queue>>>clientId:" + deviceId);
                    return;
                }

                if (null == message) {
                    w("QUEUE_RECORD_MQTT", "queue>>>message null");
                    return;
                }

                // The substring check on dataType is a cheap filter before JSON parsing. It does
                // not prove the key exists, so getInt below can still throw a JSONException, which
                // the catch logs.
                String messageStr = message.toString();
                if (!messageStr.contains("dataType")) {
                    w("QUEUE_RECORD_MQTT", "queue>>>dataType not contains");
                    return;
                }
                // Only payloads that pass the topic, null and dataType checks are recorded.
                MqttDataActivity.saveMqttData(messageStr);
                try {
                    JSONObject jsonObject = new JSONObject(messageStr);
                    // org.json getInt also accepts numbers given as strings. A missing or
                    // non-numeric dataType ends processing here.
                    int dataType = jsonObject.getInt("dataType");
                    w("QUEUE_RECORD_MQTT", "queue>>>dataType:" + dataType);

                    if (jsonUtil == null) {
                        jsonUtil = new JsonUtils();
                    }

                    // Only the queue, audio and device dispatch depends on storage permission;
                    // without it a QueueNoPermissionEventBus event is posted instead. The seat and
                    // take-away handlers below run either way.
                    if (QueueApplication.getInstance().hasStoragePermission()) {
                        dispatchMessage(dataType, messageStr);

                        Log.d(TAG, "queue>>> 权限获得允许");
                    } else {
                        Log.d(TAG, "queue>>> 没有获得权限");
                        new EventBus().post(new QueueNoPermissionEventBus());
                    }
                    // 处理订座消息
                    dispatchSeatMessage(dataType, messageStr);
                    // 处理外卖消息
                    dispatchTakeAwayMessage(dataType, messageStr);

                } catch (JSONException e) {
                    w("QUEUE_RECORD_MQTT", e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    w("QUEUE_RECORD_MQTT", e.getMessage());
                    e.printStackTrace();
                }
            }

            // Only records the success; no retry state is reset here.
            @Override
            public void onSuccess(IMqttToken token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 4758, new Class[]{IMqttToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                w("QUEUE_RECORD_MQTT", "connect success>>>>>>");
                MqttDataActivity.saveMqttData("onSuccess");
            }

            // Failed connect attempts arrive here and loop back through reconnectLater.
            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                if (PatchProxy.proxy(new Object[]{token, exception}, this, changeQuickRedirect, false, 4759, new Class[]{IMqttToken.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                w("QUEUE_RECORD_MQTT", "connect failure>>>>>");
                MqttDataActivity.saveMqttData("onFailure");
                reconnectLater(3000);
            }

            // Only records that an outgoing delivery completed.
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 4762, new Class[]{IMqttDeliveryToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                MqttDataActivity.saveMqttData("deliveryComplete");
            }
        });
    }

    /**
     * The order matters. The client is disconnected and nulled first, so a connect task still
     * queued sees null and skips. cancel then disposes the latest pending delay timer. After
     * shutdown, later reconnectLater submissions throw RejectedExecutionException, which
     * reconnectLater catches.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        Log.d(TAG, "mqtt service onDestroy: ");

        if (null != mqttClient) {
            mqttClient.disconnect();
            mqttClient = null;
        }

        cancel();

        executor.shutdown();

        // 启动闹钟重新启动service
        scheduleRestart(1000);
    }

    /**
     * Each start request schedules an immediate connect through reconnectLater(0). START_STICKY
     * asks the system to recreate the service after it is killed, which runs onCreate and then
     * this method again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 4747, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        w(TAG, "mqtt service onStartCommand: ");

        Log.e(TAG, "onStartCommand: ");
        reconnectLater(0);
        return START_STICKY;
    }

    /**
     * Binding is not supported, so clients can only start and stop the service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Waits delay milliseconds on the shared timer, then queues mqttClient.connect on the
     * executor. Example: connectionLost calls reconnectLater(3000), the timer fires after three
     * seconds, and the connect task runs on the mqtt_ thread once any earlier task finishes.
     */
    private void reconnectLater(final int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 4749, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delay(delay, new DelayAction() {
            @Override
            public void action(long number) {
                if (PatchProxy.proxy(new Object[]{new Long(number)}, this, changeQuickRedirect, false, 4763, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The null check runs on the executor thread when the task executes. A task
                    // queued before onDestroy therefore does nothing once the client is cleared.
                    executor.execute(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != mqttClient) {
                            mqttClient.connect();
                        }
                    });
                } catch (RejectedExecutionException e) {
                    // Thrown once onDestroy has shut the executor down, so a timer firing after
                    // that only logs.
                    w(TAG, "connect skipped, executor shut down");
                }
            }
        });
    }

    /**
     * Handles take-away orders only for dataType 201. It copies the order number and order type
     * into a JpushMessageBean with the fixed bTypeId "16" and hands it to PushReceiveService. A
     * payload without data is ignored.
     */
    private void dispatchTakeAwayMessage(int type, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), message}, this, changeQuickRedirect, false, 4754, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 外卖订单
        if (type == 201) {
            w("QUEUE_RECORD_MQTT", "queue>>>receive take:外卖消息：" + type);
            MqttTakeAwayBean mqttTakeAwayBean = jsonUtil.stringToObject(message, MqttTakeAwayBean.class);
            if (mqttTakeAwayBean == null || mqttTakeAwayBean.getData() == null) {
                return;
            }
            JpushMessageBean jpushMessageBean = new JpushMessageBean();
            jpushMessageBean.setOrderNo(mqttTakeAwayBean.getData().getOrderNo());
            jpushMessageBean.setbTypeId("16");
            jpushMessageBean.setMsgType(mqttTakeAwayBean.getData().getOrderType());
            PushReceiveService.start(this, jpushMessageBean);
        }
    }

    /**
     * Logs every dataType it receives, but posts a PublicEventBus carrying the type only for 100
     * and 101; other types pass through with no effect.
     */
    private void dispatchSeatMessage(int type, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), message}, this, changeQuickRedirect, false, 4753, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        w("QUEUE_RECORD_MQTT", "queue>>>receive seat:订座消息：" + type);
        // 订座消息
        if (type == 100 || type == 101) {
            new EventBus().post(new PublicEventBus(type));
        }
    }

    /**
     * Routes the permission-gated message types; a type that matches no case is ignored. Types 2
     * and 3 parse the same audio bean and differ only in the event type posted, 1005 or 1006.
     */
    private void dispatchMessage(int type, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), message}, this, changeQuickRedirect, false, 4752, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case 3: {
                AudioResBean.AudioMqttBean bean = jsonUtil.stringToObject(message, AudioResBean.AudioMqttBean.class);
                BaseEvent<AudioResBean.AudioMqttBean> event = new DownloadAudioManager.MqttVoiceMessage();
                event.setEventType(1006);
                event.setExtra(bean);
                new EventBus().post(event);

                break;
            }
            case 2: {
                AudioResBean.AudioMqttBean bean = jsonUtil.stringToObject(message, AudioResBean.AudioMqttBean.class);
                BaseEvent<AudioResBean.AudioMqttBean> event = new DownloadAudioManager.MqttVoiceMessage();
                event.setEventType(1005);
                event.setExtra(bean);
                new EventBus().post(event);

                break;
            }

            // Queue ticket from the mini program, handled only when the stored channel mode is 1;
            // otherwise the message is dropped after logging. With number-pool mode 2 the record
            // is inserted locally; otherwise it goes to TakeNumberService.
            case 9: {
                // 接受消息
                w("QUEUE_RECORD_MQTT", "queue>>>receive:小程序排队");
                w("QUEUE_RECORD_MQTT", "queue>>>receive poolType:" + QueueSettings.loadQueueChannelMode());

                if (QueueSettings.loadQueueChannelMode() == 1) {
                    QueueRecordBean queueRecordBean = jsonUtil.stringToObject(message, QueueRecordBean.class);
                    if (queueRecordBean != null && queueRecordBean.getData() != null) {
                        w("QUEUE_RECORD_MQTT", "queue>>>receive queue numberBean:" + queueRecordBean.toString());
                        if (QueueSettings.loadNumPoolMode() == 2) {
                            w("QUEUE_RECORD_MQTT", "queue>>>receive queue:服务号池 小程序排队");
                            QueueRecordEntity record = queueRecordBean.getData();
                            // Marks the record with upload status 1 and derives its number from
                            // the queuing number before the insert.
                            record.setUploadStatus(1);
                            record.setNumber(QueueNumberUtil.getNumber(record.getQueuingNumber()));
                            Log.i(TAG, "queue>>>receive no: " + record.getQueuingNumber());

                            // The application's view model is preferred, and a new one is created
                            // only when the application has none.
                            queueRecordViewModel = QueueApplication.getInstance().getQueueRecordViewModel();

                            if (queueRecordViewModel == null) {
                                queueRecordViewModel = new QueueRecordViewModel();
                            }
                            queueRecordViewModel.insertQueue(record, new QueueRecordCallback() {
                                @Override
                                public void callback(Object data) {
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4769, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The event carrying the record is posted only from the insert
                                    // callback, after the insert reports back.
                                    w("QUEUE_RECORD_MQTT", "queue>>>receive queue: insert success");
                                    // 小程序排队插入成功
                                    new EventBus().post(new QueueRecordEventBus(record));
                                }
                            });
                        } else {
                            w("QUEUE_RECORD_MQTT", "queue>>> offline poolType  start TakeNumberService");
                            // mqtt获取排队信息,启动TakeNumberService
                            TakeNumberService.start(MqttService.this, queueRecordBean.getData());
                        }
                    } else {
                        w("QUEUE_RECORD_MQTT", "queue>>>receive :数据为空");
                    }
                }

                break;
            }
            // A pool-type change is forwarded as a DeviceChangePoolEventBus only when the payload
            // has data. This service does not store the new type itself.
            case 13: {
                // 切换池类型
                MqttChangePoolTypeBean changePoolTypeBean = jsonUtil.stringToObject(message, MqttChangePoolTypeBean.class);
                if (changePoolTypeBean != null && changePoolTypeBean.getData() != null) {
                    new EventBus().post(new DeviceChangePoolEventBus(changePoolTypeBean));
                }

                break;
            }

            // Receipt configuration is saved through ReceiptConfigViewModel and also set on the
            // application, so the in-memory copy matches what was saved.
            case 4: {
                // 小票配置
                ReceiptConfigBean receiptConfigBean = jsonUtil.stringToObject(message, ReceiptConfigBean.class);
                new ReceiptConfigViewModel().save(receiptConfigBean);
                QueueApplication.getInstance().setReceiptConfigEntity(receiptConfigBean.getData());

                break;
            }

            // Device update: deleted == 1 posts an unbind event. Separately, a non-zero channel
            // that differs from the stored mode is saved and announced. Example: with stored mode
            // 1, a received channel 2 saves 2 and posts event type 1018, while channel 0 or 1
            // changes nothing.
            case 12: {
                // 设备信息更新
                MqttDeviceBean bean = jsonUtil.stringToObject(message, MqttDeviceBean.class);
                if (bean != null && bean.getData() != null) {
                    // 解绑接收
                    if (bean.getData().getDeleted() == 1) {
                        new EventBus().post(new DeviceUnBindEventBus());
                    }
                    // 渠道变更接收
                    int loadQueueChannelMode = QueueSettings.loadQueueChannelMode();
                    int channel = bean.getData().getChannel();
                    if (channel != 0 && loadQueueChannelMode != channel) {
                        QueueSettings.saveQueueChannelMode(channel);
                        BaseEvent<MqttDeviceBean> event = new SetupQueueFragment.ChannelMessage();
                        event.setEventType(1018);
                        event.setExtra(bean);
                        new EventBus().post(event);
                    }
                }

                break;
            }

            // Cancelled tickets: in pool mode 2 the whole list goes to
            // updateQueueRecordStatusByOnline. Otherwise only entries with poolType 1 are updated
            // one by one, and each update's callback posts its own refresh event.
            case 10: {
                // 取消排队
                w(TAG, "cancel queue:");
                QueueRecordListBean queueRecordListBean = jsonUtil.stringToObject(message, QueueRecordListBean.class);
                if (queueRecordListBean != null && queueRecordListBean.getData() != null) {
                    // A fresh local view model shadows the field here, so this case never touches
                    // the cached queueRecordViewModel.
                    QueueRecordViewModel queueRecordViewModel = new QueueRecordViewModel();
                    if (QueueSettings.loadNumPoolMode() == 2) {
                        queueRecordViewModel.updateQueueRecordStatusByOnline(queueRecordListBean.getData(), new QueueRecordCallback() {
                            @Override
                            public void callback(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4770, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 取消排队
                                new EventBus().post(new QueueRecordEventBus());
                            }
                        });
                    } else {
                        for (QueueRecordEntity entity : queueRecordListBean.getData()) {
                            if (entity.getPoolType() == 1) {
                                queueRecordViewModel.updatedQueue(1074,
                                        entity.getQueuingRecordNo(),
                                        entity.getCustomerStatus(),
                                        o -> {
                                            if (PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 4756, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // 取消排队
                                            new EventBus().post(new QueueRecordEventBus());
                                        },
                                        QueueStatusConstants.QUEUE);
                            }
                        }
                    }
                }

                break;
            }
        }

    }

    /**
     * Broker credentials and URL read in onCreate; mqttUrl comes from AppConfig.
     */
    private static final String userName = "<mqtt-credential>";
    private static final String password = "<mqtt-credential>";
    private static final String mqttUrl = AppConfig.APP_MQTT_URL;

    /**
     * Sets a one-shot wake-up alarm on the elapsed-realtime clock, delay milliseconds from now,
     * that broadcasts to RestartReceiver; setAndAllowWhileIdle lets it fire during Doze. Example:
     * with elapsedRealtime at 50000 and delay 1000, the alarm fires at 51000. Each call uses
     * request code 0 and the same intent, so a new call replaces the previous alarm.
     */
    private void scheduleRestart(int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 4755, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        long nonce = SystemClock.elapsedRealtime() + delay;
        AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, nonce, PendingIntent.getBroadcast(this, 0, new Intent(this, RestartReceiver.class), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Disposes only the timer held in disposable, the one subscribed last. Calling it again does
     * nothing once that timer is disposed.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Runs listener once after number milliseconds. Observable.timer emits 0 on its computation
     * scheduler and the value is observed on the single scheduler, so action receives 0, not the
     * delay, and runs off the main thread. onNext, onError and onComplete all end by calling
     * cancel.
     */
    public void delay(long number, DelayAction listener) {
        if (PatchProxy.proxy(new Object[]{new Long(number), listener}, this, changeQuickRedirect, false, 4750, new Class[]{Long.TYPE, DelayAction.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.timer(number, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.single())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4765, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stored so cancel and onDestroy can stop this timer; a later delay call
                        // replaces it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 4766, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.action(aLong);
                        }
                        cancel();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4767, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        cancel();
                    }
                });
    }

    /**
     * Callback run by delay when its timer fires; number is the value the timer emitted.
     */
    public interface DelayAction {
        void action(long number);
    }

}
