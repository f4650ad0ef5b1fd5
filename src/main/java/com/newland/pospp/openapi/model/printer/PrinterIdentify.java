/*
 * Describes one printer and passes it between processes as an Android Parcelable: its id, name,
 * PrinterType, remark and whether it is the default printer. Chained setters fill it in.
 * writeToParcel writes name, id, type, remark and the default flag in that order, and the
 * package-private Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**描述：打印机识别对象<br>
 */
@SuppressWarnings("unused")
public class PrinterIdentify implements Parcelable {

    public PrinterIdentify() {
    }

    /**
     * Reads name before id, which mirrors writeToParcel rather than the order the fields are
     * declared in. The remark and default-flag reads are guarded, so an exception there is printed
     * and those fields keep null and false.
     */
    PrinterIdentify(Parcel in) {
        name = in.readString();
        id = in.readString();
        type = in.readParcelable(PrinterType.class.getClassLoader());
        try {
            remark = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any non-zero byte means default; writeToParcel writes 1 or 0.
            isDefault = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<PrinterIdentify> CREATOR = new Creator<PrinterIdentify>() {
        @Override
        public PrinterIdentify createFromParcel(Parcel in) {
            return new PrinterIdentify(in);
        }

        @Override
        public PrinterIdentify[] newArray(int size) {
            return new PrinterIdentify[size];
        }
    };

    /**
     * 获取打印类型的标识
     * <br>
     * 默认：无<br>
     *
     * @see PrinterIdentify
     */
    public String getId() {
        return id;
    }
    /**
     * 获取打印机名称<br>
     * 说明：<br>
     * 1、用于识别打印机名称，不需要判断唯一性。<br>
     * 默认：无<br>
     *
     * @see PrinterIdentify
     */
    public String getName() {
        return name;
    }

    /**
     * 获取备注
     * <br>
     * 默认：无<br>
     *
     * @see PrinterIdentify
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 获取打印类型<br>
     * 说明：<br>
     * 1、默认打印机除外。<br>
     * 默认：无<br>
     *
     * @see PrinterIdentify
     */
    public PrinterType getType() {
        return type;
    }

    /**
     * 是否为默认打印机<br>
     * 说明：<br>
     * 1、没有任何打印机在使用的情况下接受任务的打印机<br>
     * 2、可被自定义打印机所取代<br>
     * 默认值：false<br>
     *
     * @see PrinterIdentify
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The fields are declared below the methods. All four start null under the no-argument
     * constructor and stay null until their setters run.
     */
    private String id;
    private String name;
    private PrinterType type;
    private String remark;

    /**
     * 标识是否默认打印机
     */
    private boolean isDefault = false;

    /**
     * 标识是否默认打印机
     *
     * @see PrinterIdentify
     */
    public PrinterIdentify setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    /**
     * 设置打印类型的标识
     *
     * @see PrinterIdentify
     */
    public PrinterIdentify setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * 设置打印机名称
     *
     * @see PrinterIdentify
     */
    public PrinterIdentify setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置备注
     *
     * @see PrinterIdentify
     */
    public PrinterIdentify setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * 设置打印类型
     *
     * @see PrinterIdentify
     */
    public PrinterIdentify setType(PrinterType type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(id);
        // writeParcelable records the class of type, so readParcelable on the other side needs
        // PrinterType's class loader to resolve it.
        parcel.writeParcelable(type, i);
        parcel.writeString(remark);
        parcel.writeByte((byte) (isDefault ? 1 : 0));
    }

}
