/*
 * Keeps one shared controller over the Android Bluetooth adapter that scans for, bonds, connects
 * and disconnects devices, and reports results to registered listeners. Audio/video devices are
 * connected through the A2DP profile proxy and imaging devices through BluetoothSocketUtil;
 * devices of other classes can be listed but get no connect or disconnect action. Public calls
 * only start an operation and raise start(type). The outcome comes back later through the
 * broadcast receiver, the proxy listener or socket callbacks, which update the scan, bonded and
 * connected lists and raise end(type). The operating flag and two 60-second Handler timers tie a
 * started operation to its result, and register must run before any broadcast is received.
 */
package com.cyredex.retail.btlib.allbt;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.fenvonix.core.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Set;

public class BluetoothUtil {
    private static String TAG = "BluetoothUtil";

    /**
     * Operation codes handed to OperatingListener.start and end. A connect started on an unbonded
     * device first reports BOND, and once the bond finishes it continues with CONNECT.
     */
    public static final int BOND = 1;
    public static final int BOND_CANCEL = 2;
    public static final int CONNECT = 3;
    public static final int CONNECT_CANCEL = 4;

    private Context context;
    /**
     * May stay null on hardware without Bluetooth; the public methods that use it check it first,
     * and getBluetoothPairList and scanBluetooth then publish empty lists instead.
     */
    private BluetoothAdapter adapter;

    /**
     * Bound asynchronously by profileListener after register, and null until then and after
     * closeA2dpProxy; while null, speaker connects fall into their failure path and speaker
     * disconnects do nothing.
     */
    private BluetoothA2dp a2dpProfile;

    /**
     * Prevents registering the receiver and requesting the proxy twice; set only by register, and
     * cleared by unregister once both listener lists are empty.
     */
    private boolean registered;
    /**
     * True from notifyStart until notifyEnd. While set, a finished bond chains into a connect, and
     * changes to the connected list are reported as the outcome of the pending operation.
     */
    private boolean operating = false;

    private BluetoothStatusListener statusListener;
    /**
     * Duplicates are allowed: register and setListener both append, so a listener added twice is
     * notified twice and must be removed twice.
     */
    private List<DeviceListListener> deviceListeners = new ArrayList<>();
    /**
     * Copy-on-write, so iterating it while a callback adds or removes a listener does not throw
     * ConcurrentModificationException.
     */
    private List<OperatingListener> operatingListeners = new CopyOnWriteArrayList<>();

    /**
     * Unbonded devices found by discovery that pass shouldListDevice; listeners receive this live
     * list, not a copy.
     */
    private List<BluetoothDevice> scanDevices = new ArrayList<>();
    /**
     * Bonded devices passing shouldListDevice, rebuilt from the adapter on each
     * getBluetoothPairList call.
     */
    private List<BluetoothDevice> bondedDevices = new ArrayList<>();
    /**
     * Devices counted as connected for every class except imaging, whose state isConnectDevices
     * asks from BluetoothSocketUtil; filled from A2DP broadcasts, the proxy's initial list and
     * socket callbacks.
     */
    private List<BluetoothDevice> connectDevices = new ArrayList<>();

    /**
     * Set through setScanBond and read only in the ACTION_FOUND case.
     */
    private boolean scanBond;

    //连接/断开连接超时关闭
    private boolean connectTiming;
    /**
     * Pending connect timeout. connectTiming is set along with it and stays true even after the
     * runnable has run, until cancelConnectTiming clears both.
     */
    private Runnable connectRunnable;
    /**
     * Pending delayed removal armed after a printer disconnect request, and cancelled when an ACL
     * disconnect arrives first.
     */
    private Runnable dismissRunnable;

    /**
     * Created without a Looper, so it posts to the thread that first called getInstance, and both
     * timers run on that thread.
     */
    private Handler handler;

    private boolean filterByName;
    private boolean filterByMajorClass;
    /**
     * Compared with BluetoothClass major device class values when filterByMajorClass is set; stays
     * -1 until setDevices is called.
     */
    private int majorClassFilter = -1;

    /**
     * Static, so the value set through setIsInsecure is held by the class itself and can be read
     * without the singleton.
     */
    static boolean insecureMode;

    private BluetoothUtil(Context context) {
        handler = new Handler();
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = m.getAdapter();
        } else {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    private static BluetoothUtil instance;

    /**
     * Double-checked creation that locks on BluetoothSocketUtil.class. Only the context from the
     * first call is kept; later calls return the same instance and ignore their argument.
     */
    public static BluetoothUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothSocketUtil.class) {
                if (instance == null) {
                    instance = new BluetoothUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * The single receiver that drives all state changes: adapter on/off, bond changes, discovery
     * results, discovery start and stop, A2DP connection changes and ACL disconnects. It runs only
     * between register and the unregister call that empties both listener lists.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        // Listeners are sent empty bond and scan lists, the connected list is
                        // cleared without a connectList callback, and every socket connection is
                        // dismissed. scanDevices itself keeps its entries until the next scan
                        // clears it.
                        case BluetoothAdapter.STATE_OFF:
                            LogUtil.e(TAG, "STATE_OFF 手机蓝牙关闭");
                            notifyClearBondList();
                            notifyClearDevicesList();
                            connectDevices.clear();
                            BluetoothSocketUtil.getInstance(BluetoothUtil.this.context).dismissAllDevices(null);
                            if (statusListener != null) {
                                statusListener.onBluetoothClose();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtil.e(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                            break;
                        // Turning on reloads the bond list and starts discovery. This is also how
                        // getBluetoothPairList and scanBluetooth complete after they had to enable
                        // the adapter themselves.
                        case BluetoothAdapter.STATE_ON:
                            LogUtil.e(TAG, "STATE_ON 手机蓝牙开启");
                            getBluetoothPairList();
                            scanBluetooth();
                            if (statusListener != null) {
                                statusListener.onBluetoothOpen();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtil.e(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    switch (bondstate) {
                        // An unbond always reports end(BOND_CANCEL), moves the device back into
                        // the scan list if it passes the filters, and disconnects it if it was
                        // still counted as connected.
                        case BluetoothDevice.BOND_NONE:
                            LogUtil.e(TAG, "BOND_NONE 删除配对");
                            notifyEnd(BOND_CANCEL);
                            getBluetoothPairList();
                            boolean inDevice = isInScanDevices(device);
                            boolean shouldDevice = shouldListDevice(device);
                            if (!inDevice && shouldDevice) {
                                scanDevices.add(device);
                            }
                            notifyDevicesList();
                            if (isConnectDevices(device)) {
                                cancelConnectBluetooth(device);
                            }
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            LogUtil.e(TAG, "BOND_BONDING 正在配对");
                            break;
                        // A bond that finishes during an operation either ends it as BOND, when
                        // the device already counts as connected, or calls devicesConnect to go
                        // on. Example: devicesConnect on an unbonded speaker raises start(BOND),
                        // and this branch later reaches speakerConnect, which raises
                        // start(CONNECT).
                        case BluetoothDevice.BOND_BONDED:
                            LogUtil.e(TAG, "BOND_BONDED 配对成功");
                            if (operating) {
                                if (isConnectDevices(device)) {
                                    notifyEnd(BOND);
                                } else {
                                    devicesConnect(device);
                                }
                            }
                            getBluetoothPairList();
                            // Once bonded, the device leaves the scan list because it now shows in
                            // the bond list.
                            if (isInScanDevices(device)) {
                                scanDevices.remove(device);
                            }
                            notifyDevicesList();
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    LogUtil.e(TAG, "ACTION_FOUND 发现设备");
                    BluetoothDevice device1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    boolean containsFound = isInScanDevices(device1);
                    boolean shoudFound = shouldListDevice(device1);
                    // Whether or not scanBond is set, only a new device that passes
                    // shouldListDevice and has bond state BOND_NONE is added, so bonded devices
                    // found during discovery stay out of the scan list.
                    if (!containsFound && shoudFound) {
                        if (scanBond && device1.getBondState() == BluetoothDevice.BOND_NONE) {
                            scanDevices.add(device1);
                            notifyDevicesList();
                        } else if (device1.getBondState() == BluetoothDevice.BOND_NONE) {
                            scanDevices.add(device1);
                            notifyDevicesList();
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    LogUtil.e(TAG, "ACTION_DISCOVERY_STARTED 开始扫描");
                    notifyStartScan();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    LogUtil.e(TAG, "ACTION_DISCOVERY_STARTED 扫描结束");
                    notifyStopScan();
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    LogUtil.e(TAG, "ACTION_CONNECTION_STATE_CHANGED 音频 连接状态 改变");
                    int previousState = intent.getIntExtra(BluetoothA2dp.EXTRA_PREVIOUS_STATE, 0);
                    int bluetoothProfileStateConnected = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                    BluetoothDevice device2 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only the final CONNECTED and DISCONNECTED states change the list; CONNECTING
                    // and DISCONNECTING broadcasts are logged and otherwise ignored.
                    if (bluetoothProfileStateConnected == BluetoothA2dp.STATE_CONNECTED) {
                        LogUtil.e(TAG, "STATE_CONNECTED 音频 已连接");
                        addConnectDevice(device2);
                    } else if (bluetoothProfileStateConnected == BluetoothA2dp.STATE_DISCONNECTED) {
                        LogUtil.e(TAG, "STATE_CONNECTED 音频 断开连接");
                        removeConnectDevice(device2);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    LogUtil.e(TAG, "ACTION_ACL_DISCONNECTED 断开ACL连接");
                    BluetoothDevice device3 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // ACL loss is acted on only for bonded devices. A device that still counts as
                    // connected, such as an imaging device for which BluetoothSocketUtil.isConnect
                    // returns true, has its socket dismissed first. The dismiss timer is dropped
                    // because the removal below already takes the device out of the list.
                    if (device3.getBondState() == BluetoothDevice.BOND_BONDED) {
                        if (isConnectDevices(device3)) {
                            cancelSocketConnect(device3);
                        }
                        cancelDismissTiming();
                        removeConnectDevice(device3);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    LogUtil.e(TAG, "ACTION_ACL_CONNECTED 建立ACL连接成功");
                    BluetoothDevice device4 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    break;
            }
        }
    };

    /**
     * On A2DP binding the first proxy is kept, and the devices it already reports as connected
     * seed connectDevices, so audio devices connected before register appear without any
     * broadcast.
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            LogUtil.e(TAG, "onServiceConnected: " + profile);
            if (profile == BluetoothProfile.A2DP) {
                if (a2dpProfile == null) {
                    a2dpProfile = (BluetoothA2dp) proxy;
                }
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                addConnectList(devices);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            LogUtil.e(TAG, "onServiceDisconnected: " + profile);
            // Once the proxy is lost, speakerConnect ends in its catch branch and
            // cancelSpeakerConnect does nothing.
            if (profile == BluetoothProfile.A2DP) {
                a2dpProfile = null;
            }
        }
    };

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    // 初始化
    public void register(DeviceListListener listener) {
        LogUtil.e(TAG, "register: " + registered);
        // The listener is added on every call, but the receiver and the A2DP proxy request are set
        // up only on the first call made while unregistered.
        deviceListeners.add(listener);
        if (!registered) {
            registered = true;
            registerBluetoothReceiver();
            getA2dpProfileProxy();
        }
    }

    // 注销广播
    public void unregister(DeviceListListener l, OperatingListener o) {
        deviceListeners.remove(l);
        operatingListeners.remove(o);
        // Teardown happens only once no device or operating listener remains. The discovery cancel
        // and both timer cancels below run on every call, even while other listeners stay
        // registered.
        if (registered && deviceListeners.size() == 0 && operatingListeners.size() == 0) {
            unregisterBluetoothReceiver();
            closeA2dpProxy();
            registered = false;
            //所有监听已移除，释放
        }
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        cancelDismissTiming();//内部有判断
        cancelConnectTiming();//内部有判断
        LogUtil.e(TAG, "unregister: " + registered);
    }

    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, intentFilter);
    }

    private void unregisterBluetoothReceiver() {
        context.unregisterReceiver(stateReceiver);
    }

    /**
     * The proxy arrives later through profileListener.onServiceConnected, not from this call.
     */
    private void getA2dpProfileProxy() {
        if (adapter != null) {
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        }
    }

    /**
     * The field is cleared even without an adapter, so later speaker calls see no proxy.
     */
    private void closeA2dpProxy() {
        if (a2dpProfile != null) {
            if (adapter != null) {
                adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
            }
            a2dpProfile = null;
        }
    }

    // 开启蓝牙与否
    public boolean isBluetoothEnable() {
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    public void setOnBluetoothStatusListener(BluetoothStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Unlike register, this adds a list listener without registering the receiver, so it gets
     * updates only while another caller keeps the class registered.
     */
    public void setListener(DeviceListListener listener) {
        deviceListeners.add(listener);
    }

    /**
     * The only way operating listeners are added. While any remain, unregister keeps the receiver
     * registered.
     */
    public void setOperatingListener(OperatingListener listener) {
        operatingListeners.add(listener);
    }

    /**
     * Told when the adapter reaches STATE_ON or STATE_OFF. Only one listener is held, and setting
     * a new one replaces the old one.
     */
    public interface BluetoothStatusListener {
        void onBluetoothOpen();

        void onBluetoothClose();
    }

    /**
     * Each callback receives the class's own live list, or a new empty list when a list is
     * cleared, so a receiver that keeps the reference sees later changes.
     */
    public interface DeviceListListener {
        void updateDevicesList(List<BluetoothDevice> list);

        void updateBondList(List<BluetoothDevice> list);

        void connectList(List<BluetoothDevice> list);
    }

    /**
     * start and end carry the BOND, BOND_CANCEL, CONNECT or CONNECT_CANCEL codes. Each app
     * callback is followed by end: CONNECT after appAddConnect, and CONNECT_CANCEL after
     * appRemoveConnect or appConnectFail.
     */
    public interface OperatingListener {
        //        扫描开始
        void startScan();

        //        扫描停止
        void stopScan();

        //        配对/连接/断开连接开始 BOND/BOND_CANCEL/CONNECT/CONNECT_CANCEL
        void start(int type);

        //        配对/连接/断开连接结束  BOND/BOND_CANCEL/CONNECT/CONNECT_CANCEL
        void end(int type);

        //        收到APP通知连接
        void appAddConnect(BluetoothDevice device);

        //        收到APP通知断开连接
        void appRemoveConnect(BluetoothDevice device);

        //        收到APPd断开通知,链接状态未刷新时失败刷新
        void appConnectFail(BluetoothDevice device);
    }

    public void setIsInsecure(boolean is) {
        insecureMode = is;
    }

    /**
     * deviceMajor is compared with getMajorDeviceClass; for example,
     * BluetoothClass.Device.Major.AUDIO_VIDEO lists only audio/video devices.
     */
    public void setDevices(boolean filterByMajorClass, int deviceMajor) {
        this.filterByMajorClass = filterByMajorClass;
        this.majorClassFilter = deviceMajor;
    }

    public void setFilterName(boolean isFilter) {
        this.filterByName = isFilter;
    }

    /**
     * If the adapter is off, this only asks to enable it and publishes nothing; the list is loaded
     * when the STATE_ON broadcast calls this method again. With no adapter at all, an empty list
     * is published.
     */
    public void getBluetoothPairList() {
        bondedDevices.clear();
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                adapter.enable();
            } else {
                Set<BluetoothDevice> list = adapter.getBondedDevices();
                for (BluetoothDevice device : list) {
                    if (shouldListDevice(device)) {
                        bondedDevices.add(device);
                    }
                }
                notifyBondList(bondedDevices);
            }
        } else {
            notifyClearBondList();
        }
    }

    /**
     * Returns the field itself, so callers see, and can change, the same list this class updates.
     */
    public List<BluetoothDevice> getScanDevices() {
        return scanDevices;
    }

    public List<BluetoothDevice> getConnectDevices() {
        return connectDevices;
    }

    /**
     * A device with no BluetoothClass is never reported as connected. Imaging devices are checked
     * through BluetoothSocketUtil rather than connectDevices, so a printer counts as connected
     * only while that class says so.
     */
    public boolean isConnectDevices(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getBluetoothClass() == null) {
            return false;
        }
        if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
            return BluetoothSocketUtil.getInstance(context).isConnect(device);
        } else {
            return connectDevices.contains(device);
        }
    }

    /**
     * The address is turned into a device by getRemoteDevice, so the result follows the same rules
     * as the BluetoothDevice overload.
     */
    public boolean isConnectDevices(String address) {
        if (adapter != null) {
            if (!TextUtils.isEmpty(address)) {
                return isConnectDevices(adapter.getRemoteDevice(address));
            }
        }
        return false;
    }

    public void setScanBond(boolean refresh) {
        this.scanBond = refresh;
    }

    /**
     * Works like getBluetoothPairList: a disabled adapter is only enabled, and discovery starts
     * from the STATE_ON broadcast. A running discovery is cancelled first, so the cleared list is
     * refilled by a fresh pass.
     */
    public void scanBluetooth() {
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                adapter.enable();
            } else {
                if (adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                scanDevices.clear();
                adapter.startDiscovery();
            }
        } else {
            notifyClearDevicesList();
        }
    }

    /**
     * Only an unbonded device starts a bond and raises start(BOND); the outcome arrives as a
     * bond-state broadcast. A device that is already bonding or bonded is ignored and no callback
     * is raised.
     */
    public void bondBluetooth(BluetoothDevice device) {
        LogUtil.e(TAG, "bondBluetooth BluetoothDevice: ");
        if (adapter != null) {
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                adapter.cancelDiscovery();
                notifyStart(BOND);
                deviceBond(device);
            }
        }
    }

    public void bondBluetooth(String address) {
        LogUtil.e(TAG, "bondBluetooth bluetoothAddress: ");
        if (adapter != null) {
            if (!TextUtils.isEmpty(address)) {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                bondBluetooth(device);
            }
        }
    }

    /**
     * Only bonded devices are handled. removeBond is reached through reflection; when it succeeds,
     * end(BOND_CANCEL) comes from the BOND_NONE broadcast.
     */
    public void cancelbondBluetooth(BluetoothDevice device) {
        LogUtil.e(TAG, "cancelbondBluetooth BluetoothDevice: ");
        if (adapter != null) {
            if (device != null) {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    adapter.cancelDiscovery();
                    try {
//                            正常断开配对
                        notifyStart(BOND_CANCEL);
                        Method m = device.getClass().getMethod("removeBond");
                        m.invoke(device);
                    } catch (Exception e) {
//                        异常通知，不要卡住APP
                        notifyEnd(BOND_CANCEL);
                    }
                }
            }
        }
    }

    public void cancelbondBluetooth(String address) {
        LogUtil.e(TAG, "cancelbondBluetooth bluetoothAddress: ");
        if (adapter != null) {
            if (!TextUtils.isEmpty(address)) {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                cancelbondBluetooth(device);
            }
        }
    }

    /**
     * Acts only on devices counted as connected, and only for the audio/video and imaging classes.
     * Because isConnectDevices returned true, getBluetoothClass is not null here.
     */
    public void cancelConnectBluetooth(BluetoothDevice device) {
        LogUtil.e(TAG, "cancelConnectBluetooth BluetoothDevice: ");
        if (adapter != null) {
            if (device != null) {
                if (isConnectDevices(device)) {
                    adapter.cancelDiscovery();

                    if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                        cancelSpeakerConnect(device);
                    } else if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        cancelPrintConnect(device);
                    }
                }
            }
        }
    }

    public void cancelConnectBluetooth(String address) {
        LogUtil.e(TAG, "cancelConnectBluetooth bluetoothAddress: ");
        if (adapter != null) {
            if (!TextUtils.isEmpty(address)) {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                cancelConnectBluetooth(device);
            }
        }
    }

    /**
     * An unbonded device is bonded first, and the BOND_BONDED broadcast calls this method again
     * while operating is set, which completes the connect. A device that is still bonding, or
     * whose class is neither audio/video nor imaging, gets no action and no callback.
     */
    public void devicesConnect(BluetoothDevice device) {
        LogUtil.e(TAG, "devicesConnect BluetoothDevice: ");
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            bondBluetooth(device);
        } else if (adapter != null) {
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                adapter.cancelDiscovery();

                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
//                    扬声器/音响
                    speakerConnect(device);
                } else if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
//                    打印机/ 扫描仪
                    printConnect(device);
                }
            }
        }
    }

    public void devicesConnect(String address) {
        LogUtil.e(TAG, "devicesConnect bluetoothAddress: ");
        if (adapter != null) {
            if (!TextUtils.isEmpty(address)) {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                devicesConnect(device);
            }
        }
    }

    /**
     * Both filters must pass. With filterByName, null or empty names are dropped; with
     * filterByMajorClass, a majorClassFilter of AUDIO_VIDEO rejects an IMAGING printer.
     */
    private boolean shouldListDevice(BluetoothDevice device) {
        if ((filterByName && TextUtils.isEmpty(device.getName()))) {
            return false;
        }
        if (filterByMajorClass) {
            int deviceMajor = device.getBluetoothClass().getMajorDeviceClass();
            if (deviceMajor != majorClassFilter) {
                return false;
            }
        }
        return true;
    }

    private boolean isInScanDevices(BluetoothDevice device) {
        return scanDevices.contains(device);
    }

    /**
     * 通知开始结束
     */
    private void notifyStartScan() {
        // Each listener call is wrapped, so a listener that throws is logged and the rest are
        // still notified; every notify method below uses the same pattern.
        for (OperatingListener l : operatingListeners) {
            try {
                l.startScan();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    private void notifyStopScan() {
        for (OperatingListener l : operatingListeners) {
            try {
                l.stopScan();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 通知扫描的设备列表
     */
    private void notifyDevicesList() {
        for (DeviceListListener l : deviceListeners) {
            try {
                l.updateDevicesList(scanDevices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }


    /**
     * Reports a completed connect to listeners, then ends the operation with CONNECT.
     */
    private void notifyAppAddConnect(BluetoothDevice device) {
        for (OperatingListener listener : operatingListeners) {
            try {
                listener.appAddConnect(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
        notifyEnd(CONNECT);
    }

    private void notifyAppRemoveConnect(BluetoothDevice device) {
        for (OperatingListener listener : operatingListeners) {
            try {
                listener.appRemoveConnect(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
        notifyEnd(CONNECT_CANCEL);
    }

    /**
     * The timer is cleared first, so connectTiming is already false when listeners run; the
     * operation ends as CONNECT_CANCEL.
     */
    private void notifyConnectFail(BluetoothDevice device) {
        cancelConnectTiming();
        for (OperatingListener listener : operatingListeners) {
            try {
                listener.appConnectFail(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
        notifyEnd(CONNECT_CANCEL);
    }

    private void notifyBondList(List<BluetoothDevice> devices) {
        for (DeviceListListener l : deviceListeners) {
            try {
                l.updateBondList(devices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Unlike notifyBondList, this also empties bondedDevices before handing it out.
     */
    private void notifyClearBondList() {
        bondedDevices.clear();
        for (DeviceListListener l : deviceListeners) {
            try {
                l.updateBondList(bondedDevices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Listeners get a fresh empty list, while scanDevices keeps its entries until the next
     * scanBluetooth clears it.
     */
    private void notifyClearDevicesList() {
        for (DeviceListListener l : deviceListeners) {
            try {
                l.updateDevicesList(new ArrayList<BluetoothDevice>());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * operating is cleared before listeners run, so a callback that starts a new operation is not
     * undone afterwards.
     */
    private void notifyEnd(int type) {
        operating = false;
        for (OperatingListener listener : operatingListeners) {
            try {
                listener.end(type);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    private void notifyStart(int type) {
        operating = true;
        for (OperatingListener listener : operatingListeners) {
            try {
                listener.start(type);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Called both for real connects and to re-report a device that is still connected after a
     * failed call. The list is published every time; during an operation the connect timer is
     * stopped and the operation ends. Example: a printConnect success adds the printer, stops the
     * 60 s timer and raises appAddConnect, then end(CONNECT).
     */
    private void addConnectDevice(BluetoothDevice device) {
        LogUtil.e(TAG, "addConnectDevices");
        if (device != null && !connectDevices.contains(device)) {//这种是扬声器和打印机
            connectDevices.add(device);
        }
        for (DeviceListListener listener : deviceListeners) {
            try {
                listener.connectList(connectDevices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }

        if (operating) {
            if (connectTiming) {
                cancelConnectTiming();
            }
            notifyAppAddConnect(device);
        }
    }

    /**
     * Initial sync from the A2DP proxy: adds devices without duplicates and publishes the list,
     * but never ends an operation.
     */
    private void addConnectList(List<BluetoothDevice> devices) {//查询状态
        LogUtil.e(TAG, "addConnectList");
        for (BluetoothDevice device : devices) {
            if (!connectDevices.contains(device)) {
                connectDevices.add(device);
            }
        }
        for (DeviceListListener listener : deviceListeners) {
            try {
                listener.connectList(connectDevices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * During an operation, the report depends on the connect timer. While connectTiming is true,
     * the removal counts as a failed connect (appConnectFail, then end(CONNECT_CANCEL)); otherwise
     * it counts as a finished disconnect (appRemoveConnect, then end(CONNECT_CANCEL)). A null
     * device leaves the list unchanged, but the list is still republished.
     */
    private void removeConnectDevice(BluetoothDevice device) {
        LogUtil.e(TAG, "removeConnectDevices");
        if (device != null) {
            if (connectDevices.contains(device)) {//和连接是一样
                connectDevices.remove(device);
            }
        }
        for (DeviceListListener listener : deviceListeners) {
            try {
                listener.connectList(connectDevices);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.getMessage());
            }
        }

        if (operating) {
            if (connectTiming) {
                notifyConnectFail(device);
            } else {
                notifyAppRemoveConnect(device);
            }
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one connect timeout is ever pending. After 60
     * * 1000 ms = 60 s without a result, the connect is undone through cancelConnectBluetooth, or
     * reported as failed if the device never connected.
     */
    private void startConnectTiming(final BluetoothDevice device) {
        cancelConnectTiming();
        connectTiming = true;
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                if (isConnectDevices(device)) {
                    cancelConnectBluetooth(device);
                } else {
                    // If an operation is still in progress, connectTiming is still true at this
                    // point, so removeConnectDevice reports the timeout as appConnectFail.
                    removeConnectDevice(device);
                }
            }
        };
        LogUtil.e(TAG, "startConnectDevicesTiming: ");
        handler.postDelayed(connectRunnable, 60 * 1000);
    }

    /**
     * Clears the flag even when no timer is pending, so that in speakerConnect's catch the
     * following removeConnectDevice reports appRemoveConnect rather than appConnectFail.
     */
    private void cancelConnectTiming() {
        connectTiming = false;
        if (connectRunnable != null) {
            LogUtil.e(TAG, "canceConnectlTiming: ");
            handler.removeCallbacks(connectRunnable);
            connectRunnable = null;
        }
    }

    /**
     * After a printer disconnect request, waits 60 * 1000 ms = 60 s and then drops the device from
     * the connected list; an ACL disconnect before then cancels this and removes the device at
     * once. Only one dismiss timer is pending at a time.
     */
    private void startDismissConnectTiming(final BluetoothDevice device) {
        cancelDismissTiming();
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                removeConnectDevice(device);
            }
        };
        LogUtil.e(TAG, "startDismissConnectTiming: ");
        handler.postDelayed(dismissRunnable, 60 * 1000);
    }

    private void cancelDismissTiming() {
        if (dismissRunnable != null) {
            LogUtil.e(TAG, "cancelDismissConnectTiming: ");
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

    /**
     * Used after an ACL loss for a device that still counts as connected. On failure the state is
     * read again: a still-connected device is re-reported through addConnectDevice, and any other
     * device is removed.
     */
    private void cancelSocketConnect(final BluetoothDevice device) {
        notifyStart(CONNECT_CANCEL);
        BluetoothSocketUtil.getInstance(context).dismissConnectDevices(device, new BluetoothSocketUtil.ConnectCallback() {
            @Override
            public void fail() {
                LogUtil.e(TAG, "cancelSockeConnect fail");
                if (isConnectDevices(device)) {
                    addConnectDevice(device);
                } else {
                    removeConnectDevice(device);
                }
            }

            @Override
            public void success() {
                LogUtil.e(TAG, "cancelSockeConnect success");
                removeConnectDevice(device);
            }
        });
    }

    /**
     * The timer is armed before the connect call. The A2DP CONNECTED broadcast then reaches
     * addConnectDevice, which stops it; with no such broadcast for 60 s, the attempt is undone.
     */
    private void speakerConnect(BluetoothDevice device) {
        LogUtil.e(TAG, "speakerConnect BluetoothDevice: ");
        try {
            notifyStart(CONNECT);
            startConnectTiming(device);
            // connect is looked up on the proxy's runtime class and made accessible. A null
            // a2dpProfile also throws here and is handled by the catch like any reflection error.
            Method m = a2dpProfile.getClass().getDeclaredMethod("connect", BluetoothDevice.class);
            m.setAccessible(true);
            m.invoke(a2dpProfile, device);
        } catch (Exception e) {
            // Stopping the timer before reading the state again means a failed attempt on a
            // disconnected speaker ends as appRemoveConnect, while a speaker that is still
            // connected ends as CONNECT.
            cancelConnectTiming();
            if (isConnectDevices(device)) {
                addConnectDevice(device);
            } else {
                removeConnectDevice(device);
            }
        }
    }

    /**
     * Without a bound proxy nothing happens and no start is raised. On success the result comes
     * from the A2DP DISCONNECTED broadcast; if the reflective disconnect throws, the device is
     * removed directly.
     */
    private void cancelSpeakerConnect(BluetoothDevice device) {
        LogUtil.e(TAG, "speakerCancelConnect BluetoothDevice: ");
        if (a2dpProfile != null) {
            try {
                notifyStart(CONNECT_CANCEL);
                Method m = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
                m.setAccessible(true);
                m.invoke(a2dpProfile, device);
            } catch (Exception e) {
                removeConnectDevice(device);
            }
        }
    }

    /**
     * On success the device is added, which stops the timer and ends the operation as CONNECT. On
     * failure isConnectDevices is read again so that the device's actual state is reported.
     */
    private void printConnect(final BluetoothDevice device) {
        LogUtil.e(TAG, "printConnect BluetoothDevice: ");
        notifyStart(CONNECT);
        startConnectTiming(device);
        BluetoothSocketUtil.getInstance(context).connectDevices(device, false, new BluetoothSocketUtil.ConnectCallback() {
            @Override
            public void fail() {
                LogUtil.e(TAG, "printConnect fail");
                if (isConnectDevices(device)) {
                    addConnectDevice(device);
                } else {
                    removeConnectDevice(device);
                }
            }

            @Override
            public void success() {
                LogUtil.e(TAG, "printConnect success");
                addConnectDevice(device);
            }
        });
    }

    /**
     * Both callbacks only arm the dismiss timer, so the device stays in connectDevices until the
     * ACL disconnect broadcast arrives or 60 s pass.
     */
    private void cancelPrintConnect(final BluetoothDevice device) {
        notifyStart(CONNECT_CANCEL);
        BluetoothSocketUtil.getInstance(context).dismissConnectDevices(device, new BluetoothSocketUtil.ConnectCallback() {
            @Override
            public void fail() {
                LogUtil.e(TAG, "printCancelConnect fail");
                startDismissConnectTiming(device);
            }

            @Override
            public void success() {
                LogUtil.e(TAG, "printCancelConnect success");
                startDismissConnectTiming(device);
            }
        });
    }

    /**
     * From API 19 createBond is public; below that it is called through reflection. If the
     * reflective lookup or call fails, the system prompt to enable Bluetooth is launched instead.
     */
    private void deviceBond(BluetoothDevice device) {
        LogUtil.e(TAG, "deviceBond BluetoothDevice: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device.createBond();
        } else {
            try {
                Method createBondMethod = device.getClass().getMethod("createBond", BluetoothDevice.class);
                createBondMethod.invoke(device, new Object[]{null});
            } catch (Exception e) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                context.startActivity(intent);
            }
        }
    }
}
