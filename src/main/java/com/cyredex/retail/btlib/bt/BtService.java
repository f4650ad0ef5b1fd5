/*
 * Drives the device's Bluetooth adapter and reports to a BtListener through onBtMessage state
 * changes and onBtDevice device sets. start gets the default adapter; checkAdapter either reports
 * it open, hands over the bonded devices, starts discovery with a broadcast receiver, and reports
 * bound or unbound from the printer address saved in PrintSettings, or it asks the user to enable
 * Bluetooth. The caller must forward onActivityResult so an accepted enable request restarts the
 * flow, and call reset to cancel discovery and unregister the receiver. updateState always records
 * the state but calls the listener only when the state differs from the last one.
 */
package com.cyredex.retail.btlib.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cyredex.retail.btlib.print.PrintSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 蓝牙服务处理，异步回调
 *
 */
public class BtService {
    /**
     * version is stored by the four-argument constructor; VERSION_1 is the default.
     */
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private BtListener listener;
    /**
     * The enable request and onActivityResult act only when requestCode is positive, so with the
     * -1 default no enable request is ever made.
     */
    private int requestCode = -1;
    private BluetoothAdapter bluetoothAdapter;
    private BtState state;
    /**
     * Both fields start equal, so a first BT_STATE_UNSUPPORT update matches lastState and reaches
     * no listener.
     */
    private BtState lastState = state = BtState.BT_STATE_UNSUPPORT;// state = 初始值，两个state变量才对上
    /**
     * Only the three- and four-argument constructors set this to true; while false, startScan, the
     * enable request and onActivityResult do nothing. For example, with the two-argument
     * constructor start still reports OPEN but never scans.
     */
    private boolean enabled;
    /**
     * Tracks registration so unregisterReceiver never unregisters a receiver that was not
     * registered.
     */
    private boolean receiverRegistered = false;
    private int version = VERSION_1;

    /**
     * No context is set here, so start must be given one before anything happens.
     */
    public BtService() {
    }

    public BtService(Context context, BtListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public BtService(Context context, BtListener listener, int requestCode) {
        this(context, listener, requestCode, VERSION_1);
    }

    public BtService(Context context, BtListener listener, int requestCode, int version) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
        this.version = version;
        this.enabled = true;
    }

    private void checkAdapter(BluetoothAdapter bluetoothAdapter) {
        if (PatchProxy.proxy(new Object[]{bluetoothAdapter}, this, changeQuickRedirect, false, 7539, new Class[]{BluetoothAdapter.class}, void.class).isSupported) {
            return;
        }
        // A null or disabled adapter goes to requestBluetoothEnable; start has already handled the
        // null case.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            notifyOpen();
            startScan(bluetoothAdapter);
            // A null or empty saved address counts as no bound printer.
            String macAddress = PrintSettings.getDefaultBluethoothDeviceAddress(context.getApplicationContext());
            if (TextUtils.isEmpty(macAddress)) {
                notifyUnbind(bluetoothAdapter);
            } else {
                String btName = PrintSettings.getDefaultBluetoothDeviceName(context.getApplicationContext());
                notifyBound(btName, macAddress);
            }
        } else {
            requestBluetoothEnable();
        }
    }

    private void notifyUnbind(BluetoothAdapter bluetoothAdapter) {
        if (PatchProxy.proxy(new Object[]{bluetoothAdapter}, this, changeQuickRedirect, false, 7542, new Class[]{BluetoothAdapter.class}, void.class).isSupported) {
            return;
        }
        updateState(BtState.BT_STATE_UNBIND, "", "");
    }

    private void notifyUnsupported(BluetoothAdapter bluetoothAdapter) {
        if (PatchProxy.proxy(new Object[]{bluetoothAdapter}, this, changeQuickRedirect, false, 7538, new Class[]{BluetoothAdapter.class}, void.class).isSupported) {
            return;
        }
        updateState(BtState.BT_STATE_UNSUPPORT, "", "");
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BluetoothDevice getDevice(String address) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 7534, new Class[]{String.class}, BluetoothDevice.class);
        if (proxyResult.isSupported) {
            return (BluetoothDevice) proxyResult.result;
        }
        // 返回当前地址的蓝牙设备
        return bluetoothAdapter != null ? bluetoothAdapter.getRemoteDevice(address) : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 7537, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The result is handled only if this service was built enabled and the code matches its
        // own positive requestCode.
        if (enabled && requestCode == this.requestCode && this.requestCode > 0) {
            if (resultCode == Activity.RESULT_OK) {
                // start then runs checkAdapter again; notifyOpen there fires no second callback
                // because the state is already OPEN.
                updateState(BtState.BT_STATE_OPEN, "", "");
                // 重新开始扫描
                start(context);
            } else {
                updateState(BtState.BT_STATE_UNOPEN, "", "");// 拒绝开启该设备的蓝牙
            }
        }
    }

    public void registerReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7535, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);// 某个设备的绑定状态变化
        filter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);// 某个设备的类型发生变化
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);// 配对请求
        // The receiver field is used, so later calls to unregisterReceiver must pass the same
        // context.
        context.registerReceiver(receiver, filter);
        this.receiverRegistered = true;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7533, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.cancelDiscovery();// 停止扫描
        }
        unregisterReceiver(context);
        // Both fields are reset to the initial value, so the next start reports OPEN, UNBIND or
        // BINDED afresh.
        this.lastState = this.state = BtState.BT_STATE_UNSUPPORT;
    }

    public void setBtListener(BtListener listener) {
        this.listener = listener;
    }

    // 开始使用蓝牙
    public boolean start(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7532, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The context is stored before the null check, so a null argument also clears the stored
        // context.
        this.context = context;
        if (context == null) {
            return false;
        }
        // getDefaultAdapter returns null when the device has no Bluetooth hardware.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();// 取得默认的蓝牙适配器
        if (bluetoothAdapter == null) {
            notifyUnsupported(bluetoothAdapter);// 蓝牙不支持
            return false;
        }
        checkAdapter(bluetoothAdapter);
        return true;
    }

    public void unregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7536, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The flag is cleared even when receiver is null, so a second call is a no-op.
        if (receiverRegistered) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
            this.receiverRegistered = false;
        }
    }

    /** Creates a BroadcastReceiver for handling ACTION_FOUND and ACTION_BOND_STATE_CHANGED */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7546, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            String action = intent.getAction();
            // The class-changed and pairing-request broadcasts the filter also accepts fall
            // through without any callback.
            if (BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // 取出广播中的蓝牙设备
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Each broadcast is reported as a one-element read-only set, matching the Set type
                // of the bonded-device callback.
                Set<BluetoothDevice> devSet = Collections.unmodifiableSet(new HashSet<BluetoothDevice>(Arrays.asList(device)));
                if (listener != null) {
                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) { // 绑定状态
                        boolean bBound = false;
                        // bBound is true only for BOND_BONDED; BOND_BONDING and BOND_NONE are both
                        // reported as unbound.
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) { // 如果是绑定状态
                            bBound = true;
                        }
                        // The third argument true marks a bond-state change, while discovery hits
                        // pass false.
                        listener.onBtDevice(devSet, bBound, true);
                    } else {
                        // A discovered device is reported as unbound even if it is already paired.
                        listener.onBtDevice(devSet, false, false);
                    }
                }
            }
        }
    };

    // 通知蓝牙打开
    private void notifyOpen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7541, new Class[]{}, void.class).isSupported) {
            return;
        }
        updateState(BtState.BT_STATE_OPEN, "", "");
    }

    private void startScan(BluetoothAdapter bluetoothAdapter) {
        if (PatchProxy.proxy(new Object[]{bluetoothAdapter}, this, changeQuickRedirect, false, 7543, new Class[]{BluetoothAdapter.class}, void.class).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (bluetoothAdapter == null) {
            return;
        }
        // Bonded devices are reported first, with bound true, before discovery adds new ones.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // 如果有已绑定的设备，先回调它们
        if (pairedDevices != null && pairedDevices.size() > 0) {
            if (listener != null)
                listener.onBtDevice(pairedDevices, true, false);
        }
        // The receiver is registered before startDiscovery so no ACTION_FOUND broadcast is missed.
        registerReceiver(context);
        bluetoothAdapter.startDiscovery();
    }

    // 通知绑定
    private void notifyBound(String deviceName, String address) {
        if (PatchProxy.proxy(new Object[]{deviceName, address}, this, changeQuickRedirect, false, 7544, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        updateState(BtState.BT_STATE_BINDED, deviceName, address);
    }

    private void requestBluetoothEnable() {// 请求启用蓝牙
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7540, new Class[]{}, void.class).isSupported) {
            return;
        }
        // UNOPEN is reported even when no enable dialog can be shown, for example when the context
        // is not an Activity.
        updateState(BtState.BT_STATE_UNOPEN, "", "");
        // startActivityForResult needs an Activity context; the answer comes back through
        // onActivityResult with this requestCode.
        if (enabled && requestCode > 0 && context instanceof Activity) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns true only when the listener path ran. For example, OPEN followed by OPEN returns
     * true and then false, with one onBtMessage call.
     */
    private boolean updateState(BtState state, String deviceName, String address) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state, deviceName, address}, this, changeQuickRedirect, false, 7545, new Class[]{BtState.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        this.state = state;
        if (lastState == state) {// 即上次已经回调该状态
            return false;
        }
        if (listener != null) {
            listener.onBtMessage(state, deviceName, address);
        }
        // lastState advances only after a notification, so repeats of a state stay silent until a
        // different state is set.
        lastState = this.state;
        return true;
    }
}
