/*
 * Turns Bluetooth device lists into rows for the pairing screens. Each public method passes a
 * titled row to the view: scanned devices go through updateDevices as type 2, and paired devices
 * through updateBond as type 1. BluetoothActions lists the device operations a row can call back
 * into on the screen.
 */
package cn.fenvonix.westore.queue.function.setup.contract;

import android.bluetooth.BluetoothDevice;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.entity.SetupBluetoothInfo;

import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the two rows of the Bluetooth pairing screens: the paired devices (type 1) and the
 * devices found by the scan (type 2).
 */
public class SpeakerPairingHelper {

    public interface BluetoothView extends SetupContract.SetupView {
        int iconId();

        void updateDevices(RecyclerViewHolderEntity<SetupBluetoothInfo> entity);

        void updateBond(RecyclerViewHolderEntity<SetupBluetoothInfo> entity);
    }

    /**
     * What a device row can ask of the screen.
     */
    public interface BluetoothActions {
        void connectBluetooth(BluetoothDevice device);

        boolean isConnectDevices(BluetoothDevice device);

        void cancelConnectBluetooth(BluetoothDevice device);

        void bondBluetooth(BluetoothDevice device);

        void getBluetoothPairList();

        void scanBluetooth();
    }

    public static void devicesBluetoothData(BluetoothView view, List<BluetoothDevice> list) {
        view.updateDevices(row(2, view.getContext().getString(R.string.setup_devices_bluetooth_scanned), list));
    }

    /**
     * The printer and speaker variants build the same paired row with the same title; only the
     * calling screen differs.
     */
    public static void pairedBluetoothPrintData(BluetoothView view, List<BluetoothDevice> list) {
        view.updateBond(row(1, view.getContext().getString(R.string.setup_devices_bluetooth_paired), list));
    }

    public static void pairedBluetoothSpeakerData(BluetoothView view, List<BluetoothDevice> list) {
        view.updateBond(row(1, view.getContext().getString(R.string.setup_devices_bluetooth_paired), list));
    }

    /**
     * The given list is copied into a new ArrayList, so later changes to the caller's list, such
     * as a scan adding devices, do not change a row already handed over. A null list would throw
     * here.
     */
    private static RecyclerViewHolderEntity<SetupBluetoothInfo> row(int type, String title, List<BluetoothDevice> list) {
        SetupBluetoothInfo info = new SetupBluetoothInfo();
        info.setTitelName(title);
        info.setBluetoothDeviceList(new ArrayList<>(list));
        RecyclerViewHolderEntity<SetupBluetoothInfo> entity = new RecyclerViewHolderEntity<>();
        entity.setType(type);
        entity.setData(info);
        return entity;
    }
}
