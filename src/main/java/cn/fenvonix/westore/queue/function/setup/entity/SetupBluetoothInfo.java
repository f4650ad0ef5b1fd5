/*
 * Bundles a title, a list of BluetoothDevice entries and an animation flag for a Bluetooth
 * settings section; the accessors only store and return the fields.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import android.bluetooth.BluetoothDevice;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SetupBluetoothInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -6478168586159557249L;
	/**
	 * Null until setBluetoothDeviceList is called; the setter keeps the caller's list rather than
	 * a copy.
	 */
	private List<BluetoothDevice> mBluetoothDeviceList;
	private String titelName;
	private boolean isAnimation;

	public List<BluetoothDevice> getBluetoothDeviceList() {
		return mBluetoothDeviceList;
	}

	public String getTitelName() {
		return this.titelName;
	}

	public boolean isAnimation() {
		return this.isAnimation;
	}

	public void setAnimation(boolean animation) {
		this.isAnimation = animation;
	}

	public void setBluetoothDeviceList(List<BluetoothDevice> bluetoothDeviceList) {
		this.mBluetoothDeviceList = bluetoothDeviceList;
	}

	public void setTitelName(String titelName) {
		this.titelName = titelName;
	}
}
