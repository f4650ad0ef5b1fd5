/*
 * Receives what BtService reports: sets of found or bonded devices, and per-device state changes
 * given as a BtState with the device name and address.
 */
package com.cyredex.retail.btlib.bt;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

/**
 * Callbacks of BtService.
 */
public interface BtListener {
    /**
     * @param bound       the devices are bonded
     * @param bondChanged the report comes from a bond state change rather than a discovery
     */
    void onBtDevice(Set<BluetoothDevice> devices, boolean bound, boolean bondChanged);

    void onBtMessage(BtState state, String name, String address);
}
