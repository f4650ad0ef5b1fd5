/*
 * Names the kinds of printer, each with a fixed integer code, and maps codes back to constants
 * through a SparseArray that is filled once when the class loads.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * 描述：打印机类型对象<br>
 */
@SuppressWarnings("unused")
public enum PrinterType implements Parcelable {

	/**
	 * Pos：为默认打印机。当未安装任何扩展打印机时可以打印的打印机<br>。
	 */
	POS_PRINTER(0x00),
	/**
	 * 蓝牙打印机
	 */
	BLUETOOTH_PRINTER(0x01),
	/**
	 *  Wi-Fi打印机
	 */
	WIFI_PRINTER(0x02),
	/**
	 *  USB打印机：可以理解为 Universal Serial Bus 的缩写
	 */
	USB_PRINTER(0x03),
	;

	/**
	 * 枚举集合
	 */
	private static final SparseArray<PrinterType> ENUMLIST = new SparseArray<>();
	static {
		// Runs after every constant is constructed, so getCode already returns its value. If two
		// constants shared a code, only the later one would remain in the map.
		PrinterType[] types = values();
		for (PrinterType type : types) {
			ENUMLIST.put(type.getCode(), type);
		}
	}

	public static PrinterType getPrinterType(int code) {
		// Returns null for a code that no constant has. For example, getPrinterType(2) gives
		// WIFI_PRINTER and getPrinterType(4) gives null.
		return  ENUMLIST.get(code);
	}

	private int code;
	public static final Parcelable.Creator<PrinterType> CREATOR = new Parcelable.Creator<PrinterType>() {

		@Override
		public PrinterType createFromParcel(Parcel parcel) {
			return (PrinterType) parcel.readSerializable();
		}

		@Override
		public PrinterType[] newArray(int i) {
			return new PrinterType[i];
		}
	};

	PrinterType(int code) {
		this.code = code;
	}
	public int getCode() {
		return code;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeSerializable(this);
	}
}
