/*
 * Carries one QR code to print and passes it between processes as a Parcelable: its content
 * string, alignment, size, version and vertical offset. Chained setters fill it in. writeToParcel
 * and the Parcel constructor must keep the same field order: align, width, level, qrcode, offset.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对象描述：二维码数据
 */
@SuppressWarnings("unused")
public class Qrcode implements Parcelable {
    /**
     * 值
     */
    private String qrcode;
    /**
     * 对齐方式
     */
    private Align align;
    /**
     * 调整二维码大小,范围为0~24,-1为自适应
     * 默认：-1
     */
    private int width = -1;
    /**
     * 调整版本，范围为0~40,0为自适应
     * 默认：0
     */
    private int level = 0;
    /**
     * 二维码打印时对Y轴的偏移。<br>
     * 单位：0.125mm<br>
     * 说明：可为负数。<br>
     * 默认：无偏移
     */
    private Integer offset;

    /**
     * @see Qrcode
     */
    public String getQrcode() {
        return qrcode;
    }

    /**
     * @see Qrcode
     */
    public Align getAlign() {
        return align;
    }

    /**
     * @see Qrcode
     */
    public int getWidth() {
        // The initial value -1 means adaptive size, and setWidth does not check the 0 to 24 range.
        return width;
    }

    /**
     * @see Qrcode
     */
    public int getLevel() {
        // The initial value 0 means adaptive version, and setLevel does not reject values outside
        // 0 to 40.
        return level;
    }

    /**
     * @see Qrcode
     */
    public Integer getOffset() {
        // Measured in 0.125 mm steps, so -8 is a 1 mm shift in the negative direction; null means
        // no offset.
        return offset;
    }

    /**
     * @see Qrcode
     */
    public Qrcode setQrcode(String qrcode) {
        this.qrcode = qrcode;
        return this;
    }

    /**
     * @see Qrcode
     */
    public Qrcode setAlign(Align align) {
        this.align = align;
        return this;
    }

    /**
     * @see Qrcode
     */
    public Qrcode setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * @see Qrcode
     */
    public Qrcode setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * @see Qrcode
     */
    public Qrcode setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(align, i);
        // width and level are primitives written as plain ints. offset is boxed and goes through
        // writeSerializable, so a null offset reads back as null.
        parcel.writeInt(width);
        parcel.writeInt(level);
        parcel.writeString(qrcode);
        parcel.writeSerializable(offset);
    }


    public Qrcode() {
    }

    Qrcode(Parcel in) {
        align = in.readParcelable(Align.class.getClassLoader());
        width = in.readInt();
        level = in.readInt();
        qrcode = in.readString();
        offset = (Integer) in.readSerializable();
    }

    public static final Creator<Qrcode> CREATOR = new Creator<Qrcode>() {
        @Override
        public Qrcode createFromParcel(Parcel in) {
            return new Qrcode(in);
        }

        @Override
        public Qrcode[] newArray(int size) {
            return new Qrcode[size];
        }
    };
}
