/*
 * Runs as a started Android service that turns push messages into takeaway-order alerts: voice
 * prompts, app-wide events and automatic ticket printing. The static start overloads pack a
 * message into the start intent, either as a serialized JpushMessageBean under "bean" or as raw
 * JSON under the push extra key. onStartCommand unpacks it, keeps only business type "16", and
 * branches on the message type. For auto-accepted orders it makes sure a printer is reachable,
 * connecting a saved Bluetooth printer first if needed, then asks the VoiceViewModel for ticket
 * content. The callback built in onCreate plays the prompt and queues the ticket with
 * PrintManager, and the last parsed message stays in pushBean so the later Bluetooth connect
 * callback can reuse its order number.
 */
package cn.fenvonix.westore.seller.common.jpush;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.takeaway.PrintManager;
import cn.fenvonix.westore.takeaway.VoiceManager;
import cn.fenvonix.westore.takeaway.function.goods.model.viewmodel.VoiceViewModel;
import cn.fenvonix.westore.takeaway.global.TakePublicEventBus;

import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.log.Logger;
import com.cyredex.retail.printer.devices.PrinterDevices;
import com.cyredex.retail.westore.base.app.BaseService;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.utils.JsonUtils;
import com.cyredex.retail.westore.printer.content.TakeTicketContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiveService extends BaseService implements BluetoothUtil.DeviceListListener, BluetoothUtil.OperatingListener {

        /**
         * Read by each PatchProxy.proxy guard below; when a guard reports isSupported, the method
         * returns the proxy's result (or just returns) without running its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON field of the raw push content whose string value holds the JpushMessageBean JSON;
     * onStartCommand reads it with getString, so content without it throws JSONException and is
     * only logged.
     */
    public static final String KEY = "shoppeApp";

    public final static String TAG = "PushReceiveService";

    /**
     * 语音提示文件
     */
    public final static String VOICE_NAME[] = new String[]{"asset://" + "/take_new_order.mp3", "asset://" + "/take_auto_receive_01.mp3", "asset://" + "/take_refund.mp3"};

    /**
     * Printer connection helper configured in onCreate; the service registers itself as its
     * listener only while a connect started by onStartCommand is pending.
     */
    private BluetoothUtil bluetoothUtil;
    /**
     * Fetches ticket content for an order number and hands it to the callback set up in onCreate,
     * which plays the auto-accept prompt and prints.
     */
    private VoiceViewModel viewModel;


    /**
     * 通知渠道的ID
     */
    public static final String CHANNEL_ID_STRING = "Soul_Service";

    /**
     * 通知ID
     */
    public static final int NOTICE_ID = 100001;

    public PushReceiveService() {
    }

    /**
     * Returning null means the service can only be started, not bound, so all work arrives through
     * onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 以启动前台服务的方式 启动本服务
     *
     * @param context 上下文
     */
    public static void start(Context context, Bundle bundle) {
        // Static method, so the proxy gets a null receiver and true as its static flag.
        if (PatchProxy.proxy(new Object[]{context, bundle}, (Object)null, changeQuickRedirect, true, 4853, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // The caller's extras are copied into the intent, so onStartCommand sees whichever of
        // "bean" or the push extra key the bundle holds; a bundle with neither ends processing
        // early.
        Intent intent = new Intent(context, PushReceiveService.class);
        intent.putExtras(bundle);
        //android 8.0后台启动服务
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, apps in the background may not call startService, so the foreground
            // variant is used there.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 以启动前台服务的方式 启动本服务
     *
     * @param context 上下文
     */
    public static void start(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, (Object)null, changeQuickRedirect, true, 4854, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, PushReceiveService.class);
        Bundle bundle = new Bundle();
        // Same key onStartCommand falls back to when no "bean" extra is present; the string is
        // then parsed there as JSON.
        bundle.putString("cn.jpush.android.EXTRA", content);
        intent.putExtras(bundle);
        //android 8.0后台启动服务
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 以启动前台服务的方式 启动本服务
     *
     * @param context 上下文
     */
    public static void start(Context context, JpushMessageBean jpushMessageBean) {
        if (PatchProxy.proxy(new Object[]{context, jpushMessageBean}, (Object)null, changeQuickRedirect, true, 4855, new Class[]{Context.class, JpushMessageBean.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, PushReceiveService.class);
        Bundle bundle = new Bundle();
        // A serialized bean is read first in onStartCommand and skips the JSON parsing step
        // entirely.
        bundle.putSerializable("bean", jpushMessageBean);
        intent.putExtras(bundle);
        //android 8.0后台启动服务
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4856, new Class[0], Void.TYPE).isSupported) {
                return;
            }

        // onCreate runs once per instance before any onStartCommand, so the helper and view model
        // are ready when messages arrive.
        super.onCreate();

        bluetoothUtil = BluetoothUtil.getInstance(this);
        bluetoothUtil.setFilterName(true);
        // IMAGING is the Bluetooth major device class that printers report, the kind of device
        // this helper reaches here.
        bluetoothUtil.setDevices(true, BluetoothClass.Device.Major.IMAGING);

        // Receives the ticket looked up by httpVoiceInfo, whether that call came from
        // onStartCommand or from appAddConnect after a Bluetooth connect.
        viewModel = new VoiceViewModel(takeTicketContent -> {
        if (PatchProxy.proxy(new Object[]{takeTicketContent}, this, changeQuickRedirect, false, 4861, new Class[]{TakeTicketContent.class}, Void.TYPE).isSupported) {
            return;
        }

            // A null ticket stops here, so no sound plays and nothing is printed.
            if (takeTicketContent == null) {
                return;
            }
            // pause.mp3 is played ahead of the prompt, the same order as the new-order branch in
            // onStartCommand.
            VoiceManager.getInstance(PushReceiveService.this).playAssetVoice("asset:///pause.mp3");
            VoiceManager.getInstance(PushReceiveService.this).playAssetVoice(VOICE_NAME[1]);
            Log.d(TAG, "onHandleIntent: " + takeTicketContent.toString());
            PrintManager.getInstance().addPrintData(takeTicketContent);
            //连续打印两遍
            PrintManager.getInstance().addPrintData(takeTicketContent);
            // Starts printing only when PrintManager is idle; otherwise the two queued copies wait
            // in its queue.
            if (!PrintManager.getInstance().isPrinting()) {
                PrintManager.getInstance().print(PushReceiveService.this);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 4857, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The system passes a null intent when it restarts a sticky service after killing it; with
        // no message to handle, the service just stays sticky.
        if (intent == null) {
            return START_STICKY;
        }
        // Overwrites the shared field, so a newer push replaces the order number a pending
        // appAddConnect will use.
        pushBean = (JpushMessageBean) intent.getSerializableExtra("bean");
        if (pushBean == null) {
            String content = intent.getStringExtra("cn.jpush.android.EXTRA");
            // Empty or missing content ends processing with BaseService's default return value.
            if (null != content && !TextUtils.isEmpty(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    // For content {"shoppeApp":"{...}"} this yields the inner string {...}, which
                    // JsonUtils then maps onto JpushMessageBean.
                    content = json.getString(KEY);
                    Logger.w(TAG, "jpush>>>content:" + content);
                    pushBean = new JsonUtils().stringToObject(content, JpushMessageBean.class);
                } catch (JSONException e) {
                    // A parse failure leaves pushBean null, so the check below ends processing.
                    Logger.w(TAG, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                return super.onStartCommand(intent, flags, startId);
            }
        }
        if (null == pushBean) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Only business type "16" is handled; every other type returns with no sound, event or
        // print.
        if (!TextUtils.equals("16", pushBean.getbTypeId())) {
            return super.onStartCommand(intent, flags, startId);
        }

        Handler handler = new Handler(getMainLooper());

        // msgType 1 plays the new-order prompt, 2 runs auto-accept printing, 3 plays the refund
        // prompt; any other value reaches the end with no action.
        if (pushBean.getMsgType() == 1) {
            //语音：提示有新订单
            VoiceManager.getInstance(this).playAssetVoice("asset:///pause.mp3");
            VoiceManager.getInstance(this).playAssetVoice(VOICE_NAME[0]);
            // Event 6001 is posted for both new and auto-accepted orders, 6002 for refunds, and
            // 6003 carries user-facing Bluetooth error text.
            new EventBus().post(new TakePublicEventBus(6001));
            Logger.w(TAG, "jpush>>>新订单");
        } else if (pushBean.getMsgType() == 2) {
            //打印机是否连接
            if (PrinterDevices.isUnionPosDevice() || PrinterDevices.isSunmiDevice()) {
                // Devices matched by these checks skip the Bluetooth steps and fetch the ticket
                // directly.
                viewModel.httpVoiceInfo(pushBean.getOrderNo());
            } else {
                boolean isLiningOn = bluetoothUtil.isBluetoothEnable();
                if (!isLiningOn) {
                    Logger.w(TAG, "jpush>>>蓝牙尚未打开");
                    new EventBus().post(new TakePublicEventBus(6003, "蓝牙尚未打开，请先打开蓝牙"));
                    // Returns before posting 6001, unlike the other auto-accept paths.
                    return super.onStartCommand(intent, flags, startId);
                }
                //获取最后连接蓝牙设备地址 没有进行选择或已经退出登录情况下
                String address = QueueSettings.loadLastBluetoothPrinterAddress();
                boolean isConnect = bluetoothUtil.isConnectDevices(address);

                // Saved address but not connected: connect and wait for appAddConnect or
                // appConnectFail; saved and connected: fetch the ticket now; no saved address:
                // post the error text.
                if (!TextUtils.isEmpty(address) && !isConnect) {
                    // Registering before devicesConnect lets the connect outcome reach this
                    // service's callbacks.
                    bluetoothUtil.register(this);
                    bluetoothUtil.setOperatingListener(this);
                    bluetoothUtil.devicesConnect(address);
                } else if (!TextUtils.isEmpty(address) && isConnect) {
                    viewModel.httpVoiceInfo(pushBean.getOrderNo());
                } else {
                    new EventBus().post(new TakePublicEventBus(6003, "蓝牙连接失败，请前往设置进行连接"));
                }
            }
            // Posted even while a Bluetooth connect is still pending, so the event does not wait
            // for printing.
            new EventBus().post(new TakePublicEventBus(6001));
            Logger.w(TAG, "jpush>>>自动接单");
        }
        // Kept as a separate if; since msgType 3 cannot match the branches above, it behaves like
        // another else-if.
        if (pushBean.getMsgType() == 3) {
            VoiceManager.getInstance(this).playAssetVoice(VOICE_NAME[2]);
            new EventBus().post(new TakePublicEventBus(6002));
            Logger.w(TAG, "jpush>>>退款订单");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858, new Class[0], Void.TYPE).isSupported) {
                return;
            }

        super.onDestroy();
        // Releases the shared VoiceManager instance when the service stops.
        VoiceManager.getInstance(PushReceiveService.this).release();
    }

    @Override
    public void updateBondList(List<BluetoothDevice> list) {

    }

    @Override
    public void updateDevicesList(List<BluetoothDevice> list) {

    }

    @Override
    public void connectList(List<BluetoothDevice> list) {

    }

    /**
     * Most recent push message, shared between onStartCommand and the Bluetooth connect callbacks
     * that run later.
     */
    private JpushMessageBean pushBean;

    @Override
    public void startScan() {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public void appAddConnect(BluetoothDevice device) {
            if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 4859, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                return;
            }

        Logger.w(TAG, "jpush>>>链接成功");
        // Uses the order from the last handled push, the one whose connect was started in
        // onStartCommand.
        viewModel.httpVoiceInfo(pushBean.getOrderNo());
        if (bluetoothUtil != null) {
            // Unregisters once connected, so later connection events do not trigger another ticket
            // fetch.
            bluetoothUtil.unregister(this, this);
        }
    }

    @Override
    public void appConnectFail(BluetoothDevice device) {
            if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 4860, new Class[]{BluetoothDevice.class}, Void.TYPE).isSupported) {
                return;
            }

        // Same error text as the no-address case in onStartCommand, pointing the user to settings.
        new EventBus().post(new TakePublicEventBus(6003, "蓝牙连接失败，请前往设置进行连接"));
    }

    @Override
    public void appRemoveConnect(BluetoothDevice device) {

    }

    @Override
    public void start(int type) {

    }

    @Override
    public void end(int type) {

    }
}
