/*
 * Lists the printer states a caller can receive. Each state is marshalled by writing the enum
 * constant itself through writeSerializable, and createFromParcel casts it back.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：打印机状态<br>
 */
@SuppressWarnings("unused")
public enum PrinterState implements Parcelable {
	/**
	 * 忙
	 */
	BUSY,
	/**
	 * 缺纸
	 */
	OUTOF_PAPER,
	/**
	 * 过热保护
	 */
	HEAT_LIMITED,
	/**
	 * 未就绪，跟其他状态互斥
	 */
	NOT_READY,
	/**
	 * 就绪
	 */
	READY,
	/**
	 * 离线
	 */
	OFFLINE;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Java enum serialization records the constant's name, so reading it back yields the same
		// constant whatever order the constants are declared in.
		parcel.writeSerializable(this);
	}

	public static final Creator<PrinterState> CREATOR = new Creator<PrinterState>() {

		@Override
		public PrinterState createFromParcel(Parcel parcel) {
			return (PrinterState) parcel.readSerializable();
		}

		@Override
		public PrinterState[] newArray(int i) {
			return new PrinterState[i];
		}
	};
}
