/*
 * Watches network and Bluetooth state and republishes it as MonitorMessage events on its own
 * EventBus, each carrying an int type and a Boolean status. register attaches it to
 * NetWorkMonitorManager, BluetoothUtil and the bus; unregister detaches it and sets both helpers
 * to null. Reconnection runs through the bus it registered on: connectList posts type 110 when no
 * pass is running, onReceiveEvent turns 110 into reconnectDevices, and that requests the paired
 * list. updateBondList then connects the paired devices that match the saved speaker and printer
 * addresses. mIsMonitor, mIsConnect and the static IS_CONNECT gate each of these steps.
 */
package cn.fenvonix.westore.queue.util;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.fenvonix.westore.queue.QueueApplication;

import com.cyredex.retail.btlib.allbt.BluetoothUtil;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.utils.NetWorkMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MonitorUtil implements NetWorkMonitorManager.OnStatusListener, BluetoothUtil.DeviceListListener,
        BluetoothUtil.OperatingListener, BluetoothUtil.BluetoothStatusListener, EventReceiver {

    /**
     * Static switch shared by all instances: reconnectDevices, updateBondList and connectList
     * start reconnection work only while it is true.
     */
    public static boolean IS_CONNECT = true;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The type code is set through setEventType and the Boolean status through setExtra;
     * onReceiveEvent picks out this class from any other event on the bus.
     */
    public static class MonitorMessage extends BaseEvent<Boolean> {

    }

    private static final String TAG = "Monitor";

    private final EventBus mXEventBus;

    /**
     * Set by reconnectDevices to true when the saved speaker address is not among the connected
     * devices; updateBondList connects the speaker only while this is true.
     */
    private boolean mIsSpeakerReconnection = false;

    /**
     * Same rule as mIsSpeakerReconnection, applied to the saved printer address.
     */
    private boolean mIsPrintReconnection = false;

    /**
     * Set once a pass has requested the paired list. While it is true, reconnectDevices starts no
     * new pass and connectList posts no type 110.
     */
    private boolean mIsMonitor = false;

    private BluetoothUtil mBluetoothUtil;

    private NetWorkMonitorManager mNetWorkMonitorManager;

    private final Context mContext;

    /**
     * True while a connect request from updateBondList is pending; end() clears it after a CONNECT
     * or CONNECT_CANCEL operation, and no new connect is issued until then.
     */
    private boolean mIsConnect = false;

    /**
     * The last network state posted by onStatus. It starts false, so the first callback that finds
     * a network posts type 101 with true.
     */
    private boolean mConnectNetworkStatus;

    public MonitorUtil(Context context) {
        mContext = context;
        mNetWorkMonitorManager = new NetWorkMonitorManager(context);
        mBluetoothUtil = BluetoothUtil.getInstance(context);
        mXEventBus = new EventBus();

    }

    /**
     * Both flags start true, and each is cleared when its saved address is among the connected
     * devices. For example, with the speaker connected and the printer not, only
     * mIsPrintReconnection stays true. A pass starts only if a flag is set, no pass is running and
     * IS_CONNECT holds. It then asks for the paired list, whose answer arrives in updateBondList.
     */
    private void reconnectDevices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String speakerAddress = QueueSettings.loadBluetoothSpeakerAddress();
        String printAddress = QueueSettings.loadBluetoothPrinterAddress();
        // 当前需要重连
        mIsSpeakerReconnection = true;
        mIsPrintReconnection = true;

        List<BluetoothDevice> connectList = mBluetoothUtil.getConnectDevices();
        for (BluetoothDevice bluetoothDevice : connectList) {
            if (speakerAddress.equals(bluetoothDevice.getAddress())) {
                mIsSpeakerReconnection = false;
            }

            if (printAddress.equals(bluetoothDevice.getAddress())) {
                mIsPrintReconnection = false;
            }
        }

        // 如果需要重连，且 !mIsMonitor, 标识： 未开始重连，否则：已经开始重连
        if ((mIsSpeakerReconnection || mIsPrintReconnection) && !mIsMonitor && IS_CONNECT) {
            mIsMonitor = true;
            mBluetoothUtil.getBluetoothPairList();
        }
    }

    /**
     * True only for Ethernet, Wi-Fi or mobile as reported by DeviceUtils.getNetworkMode. Those
     * three cases share one branch that sets b; any other mode leaves it false.
     */
    public boolean isConnectNetwork() {
        boolean b = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int networkMode = DeviceUtils.getNetworkMode(mContext);
        switch (networkMode) {
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_MOBILE:
                b = true;
            default:
                break;
        }
        return b;
    }

    /**
     * True if any connected device has the AUDIO_VIDEO major class. Every call also runs
     * reconnectDevices, so a status query can start a reconnect pass.
     */
    public boolean isConnectSpeaker() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean b = false;
        List<BluetoothDevice> connectList = mBluetoothUtil.getConnectDevices();
        for (BluetoothDevice bluetoothDevice : connectList) {
            if (bluetoothDevice != null && bluetoothDevice.getBluetoothClass() != null && bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                b = true;
            }
        }
        reconnectDevices();
        return b;
    }

    /**
     * Same check for the IMAGING major class, and it also runs reconnectDevices on each call.
     */
    public boolean isConnectPrint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean b = false;
        List<BluetoothDevice> connectList = mBluetoothUtil.getConnectDevices();
        for (BluetoothDevice bluetoothDevice : connectList) {
            if (bluetoothDevice != null && bluetoothDevice.getBluetoothClass() != null && bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                b = true;

            }
        }
        reconnectDevices();
        return b;
    }

    /**
     * Joins the names of connected AUDIO_VIDEO devices with a full-width comma, then drops the
     * trailing one. For example, speakers A and B give "A，B", and no speaker gives an empty
     * string.
     */
    public String getConnectSpeakerName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3131, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        List<BluetoothDevice> connectList = mBluetoothUtil.getConnectDevices();
        for (BluetoothDevice bluetoothDevice : connectList) {
            if (bluetoothDevice != null && bluetoothDevice.getBluetoothClass() != null && bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                builder.append(bluetoothDevice.getName()).append("，");
            }
        }
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Same joining as getConnectSpeakerName, applied to IMAGING-class devices.
     */
    public String getConnectPrintName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3132, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder printName = new StringBuilder();
        List<BluetoothDevice> connectList = mBluetoothUtil.getConnectDevices();
        for (BluetoothDevice bluetoothDevice : connectList) {
            if (bluetoothDevice != null && bluetoothDevice.getBluetoothClass() != null && bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                printName.append(bluetoothDevice.getName()).append("，");
            }
        }
        if (printName.length() != 0)
            printName.deleteCharAt(printName.length() - 1);
        return printName.toString();
    }

    // Event types: 101 network, 102 speaker, 103 printer, 110 reconnect request
    private void postStatusEvent(int type, boolean status) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3127, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new MonitorMessage is built for every post, so no two receivers' events share one
        // instance.
        BaseEvent<Boolean> eventBus = new MonitorMessage();
        eventBus.setEventType(type);
        eventBus.setExtra(status);
        mXEventBus.post(eventBus);
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hooks up network callbacks (onStatus), device-list, operation and adapter-state
        // listeners, and then the bus receiver.
        mNetWorkMonitorManager.register(this);
        mBluetoothUtil.register(this);
        mBluetoothUtil.setOperatingListener(this);
        mBluetoothUtil.setOnBluetoothStatusListener(this);
        mXEventBus.register(mContext, this);
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helpers are set to null after they are unregistered, so a repeated call skips them.
        if (mNetWorkMonitorManager != null) {
            mNetWorkMonitorManager.unregister();
        }
        if (mBluetoothUtil != null) {
            mBluetoothUtil.unregister(this, this);
        }
        mXEventBus.unregister(mContext, this);
        mBluetoothUtil = null;
        mNetWorkMonitorManager = null;
    }


    /**
     * Left empty: only the end of an operation matters to this class, in end().
     */
    @Override
    public void start(int type) {

    }

    @Override
    public void end(int type) {
        // Only the end of a connect or a connect cancel clears mIsConnect, which lets
        // updateBondList issue its next connect.
        if (type == BluetoothUtil.CONNECT || type == BluetoothUtil.CONNECT_CANCEL) {
            mIsConnect = false;
        }
    }

    @Override
    public void onReceiveEvent(Object info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3134, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only MonitorMessage events of type 110 start a reconnect pass; any other event is
        // ignored.
        if (info instanceof MonitorMessage) {
            if (((MonitorMessage) info).getEventType() == 110) {
                reconnectDevices();
            }
        }
    }

    @Override
    public void startScan() {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public void onBluetoothOpen() {

    }

    @Override
    public void onBluetoothClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the adapter closes, the speaker is reported as lost, while the printer status
        // follows QueueApplication.isPrintDevices instead of Bluetooth.
        postStatusEvent(102, false);
        postStatusEvent(103, QueueApplication.getInstance().isPrintDevices());

    }

    @Override
    public void updateDevicesList(List<BluetoothDevice> list) {

    }

    @Override
    public void updateBondList(List<BluetoothDevice> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3124, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs only during a pass started by reconnectDevices, with no connect pending and
        // IS_CONNECT true. Every paired device whose address matches a flagged saved address gets
        // a connect request, so the speaker and the printer can both be requested in one pass.
        if (mIsMonitor && !mIsConnect && IS_CONNECT) {
            String speakerAddress = QueueSettings.loadBluetoothSpeakerAddress();
            String printAddress = QueueSettings.loadBluetoothPrinterAddress();
            for (BluetoothDevice bluetoothDevice : list) {
                if (mIsSpeakerReconnection && speakerAddress.equals(bluetoothDevice.getAddress())) {
                    mIsConnect = true;
                    mBluetoothUtil.devicesConnect(bluetoothDevice);
                }
                if (mIsPrintReconnection && printAddress.equals(bluetoothDevice.getAddress())) {
                    mIsConnect = true;
                    mBluetoothUtil.devicesConnect(bluetoothDevice);
                }
            }
            mIsMonitor = true;
        }

    }

    @Override
    public void onStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 3123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current state is compared with the last posted one, so only a change posts type 101.
        // For example, a switch from Wi-Fi to mobile stays true and posts nothing.
        if (mConnectNetworkStatus != isConnectNetwork()) {
            mConnectNetworkStatus = isConnectNetwork();
            postStatusEvent(101, isConnectNetwork());
        }
    }

    @Override
    public void appConnectFail(BluetoothDevice device) {

    }

    @Override
    public void appAddConnect(BluetoothDevice device) {

    }

    @Override
    public void appRemoveConnect(BluetoothDevice device) {

    }

    @Override
    public void connectList(List<BluetoothDevice> rows) {
        if (PatchProxy.proxy(new Object[]{rows}, this, changeQuickRedirect, false, 3125, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any AUDIO_VIDEO device counts as a speaker and any IMAGING device as a printer; saved
        // addresses are not checked here.
        boolean isSpeakerConnect = false;
        boolean isPrintConnect = false;
        for (BluetoothDevice row : rows) {
            if (null != row && null != row.getBluetoothClass()) {
                if (row.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    // 当前为连接蓝牙音箱  1024 代表的是 音箱
                    isSpeakerConnect = true;
                } else if (row.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    // 1536 代表的是 打印机
                    isPrintConnect = true;
                }
            }
        }
        postStatusEvent(102, isSpeakerConnect);
        // When isPrintDevices is true, the printer is reported as connected whatever the Bluetooth
        // list holds.
        if (QueueApplication.getInstance().isPrintDevices()) {
            postStatusEvent(103, true);
        } else {
            postStatusEvent(103, isPrintConnect);
        }
        // Type 110 comes back through onReceiveEvent and starts reconnectDevices, but only while
        // no pass is running and IS_CONNECT holds.
        if (!mIsMonitor && IS_CONNECT) {
            postStatusEvent(110, false);
        }
    }
}
