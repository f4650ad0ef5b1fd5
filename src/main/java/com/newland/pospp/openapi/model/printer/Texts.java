/*
 * Holds a text string plus its own style and passes it between processes as a Parcelable, with the
 * same fields, accessors and Parcel layout as Text. The style covers alignment, underline, bold,
 * half-width and full-width font sizes, line spacing and offset. All fields start null and chained
 * setters set them. writeToParcel and the Parcel constructor move all eight values in one fixed
 * order.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对象描述：多文字文字的对应信息
 */
@SuppressWarnings("unused")
public class Texts implements Parcelable {
    /**
     * 待打印文字。<br>
     * 说明：<br>
     * 1、如为null，不打印<br>
     */
    private String txt;
    /**
     * 对齐方式。
     */
    private Align align;
    /**
     * 是否下划线。
     */
    private Boolean underline;
    /**
     * 是否加粗。
     */
    private Boolean bold;
    /**
     * 英文字体大小（对半角字体有效）。
     */
    private FontSize enFontSize;
    /**
     * 中文字体大小（对全角字体有效）。
     */
    private FontSize chFontSize;
    /**
     * 本行行距。
     */
    private Integer yspace;
    /**
     * 字符打印偏移。<br>
     * 单位：0.125mm。<br>
     * 说明：可为负数。<br>
     * 默认：无偏移
     */
    private Integer offset;

    /**
     * @see Texts
     */
    public Align getAlign() {
        return align;
    }

    /**
     * @see Texts
     */
    public FontSize getChFontSize() {
        return chFontSize;
    }

    /**
     * @see Texts
     */
    public FontSize getEnFontSize() {
        return enFontSize;
    }

    /**
     * @see Texts
     */
    public Integer getOffset() {
        // Measured in 0.125 mm steps and may be negative, so -4 means 0.5 mm in the negative
        // direction; null means no offset.
        return offset;
    }

    /**
     * @see Texts
     */
    public String getTxt() {
        return txt;
    }

    /**
     * @see Texts
     */
    public Integer getYspace() {
        return yspace;
    }

    /**
     * @see Texts
     */
    public Boolean isBold() {
        return bold;
    }

    /**
     * @see Texts
     */
    public Boolean isUnderline() {
        return underline;
    }

    /**
     * @see Texts
     */
    public Texts setAlign(Align align) {
        this.align = align;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setTxt(String txt) {
        // Like every setter here, it returns this so calls can be chained, and none of the setters
        // checks its argument.
        this.txt = txt;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * @see Texts
     */
    public Texts setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public Texts() {
    }

    /**
     * The read order is align, txt, underline, bold, enFontSize, chFontSize, yspace, offset, and
     * it must stay identical to writeToParcel.
     */
    Texts(Parcel in) {
        align = in.readParcelable(Align.class.getClassLoader());
        txt = in.readString();
        // readSerializable returns the boxed Boolean or Integer as it was written, including null,
        // so an unset style stays unset after the trip.
        underline = (Boolean) in.readSerializable();
        bold = (Boolean) in.readSerializable();
        // The FontSize values were stored with writeParcelable, so reading them needs FontSize's
        // class loader to resolve the recorded class.
        enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        yspace = (Integer) in.readSerializable();
        offset = (Integer) in.readSerializable();
    }

    /**
     * Rebuilds instances for Parcel readers; newArray returns an array whose slots are all null.
     */
    public static final Creator<Texts> CREATOR = new Creator<Texts>() {
        @Override
        public Texts createFromParcel(Parcel in) {
            return new Texts(in);
        }

        @Override
        public Texts[] newArray(int size) {
            return new Texts[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(align, i);
        parcel.writeString(txt);
        // The boxed fields go through writeSerializable, so a null is written as null rather than
        // unboxed.
        parcel.writeSerializable(underline);
        parcel.writeSerializable(bold);
        parcel.writeParcelable(enFontSize, i);
        parcel.writeParcelable(chFontSize, i);
        parcel.writeSerializable(yspace);
        parcel.writeSerializable(offset);
    }
}
