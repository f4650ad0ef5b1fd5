/*
 * Carries one piece of text to print together with its own style and passes it between processes
 * as an Android Parcelable. The style covers alignment, underline, bold, half-width and full-width
 * font sizes, line spacing and character offset. Every field starts null and the class gives none
 * of them a default, unlike PrinterConfig. Style left unset therefore stays null.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**对象描述：文字的对应信息
 */
@SuppressWarnings("unused")
public class Text implements Parcelable {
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
     * @see Text
     */
    public Align getAlign() {
        return align;
    }

    /**
     * @see Text
     */
    public FontSize getChFontSize() {
        return chFontSize;
    }

    /**
     * @see Text
     */
    public FontSize getEnFontSize() {
        return enFontSize;
    }

    /**
     * @see Text
     */
    public Integer getOffset() {
        // Measured in 0.125 mm steps and may be negative, so an offset of 16 is 2 mm.
        return offset;
    }

    /**
     * @see Text
     */
    public String getTxt() {
        return txt;
    }

    /**
     * @see Text
     */
    public Integer getYspace() {
        return yspace;
    }

    /**
     * @see Text
     */
    public Boolean isBold() {
        return bold;
    }

    /**
     * @see Text
     */
    public Boolean isUnderline() {
        return underline;
    }

    /**
     * @see Text
     */
    public Text setAlign(Align align) {
        this.align = align;
        return this;
    }

    /**
     * @see Text
     */
    public Text setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * @see Text
     */
    public Text setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    /**
     * @see Text
     */
    public Text setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    /**
     * @see Text
     */
    public Text setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }

    /**
     * @see Text
     */
    public Text setTxt(String txt) {
        // Every setter returns this, so calls can be chained, as in new
        // Text().setTxt(s).setBold(true).
        this.txt = txt;
        return this;
    }

    /**
     * @see Text
     */
    public Text setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * @see Text
     */
    public Text setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public Text() {
    }

    /**
     * Reads align first and txt second, which matches writeToParcel rather than the order the
     * fields are declared in. The two methods must change together, or every later field is
     * misread.
     */
    Text(Parcel in) {
        align = in.readParcelable(Align.class.getClassLoader());
        txt = in.readString();
        // Boxed values come back through readSerializable, so a field written as null reads back
        // as null instead of a default.
        underline = (Boolean) in.readSerializable();
        bold = (Boolean) in.readSerializable();
        // writeParcelable stored the class name of each font size, so FontSize's class loader is
        // needed to resolve them.
        enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        yspace = (Integer) in.readSerializable();
        offset = (Integer) in.readSerializable();
    }

    /**
     * Parcel readers use this to rebuild a Text; newArray only allocates an array whose slots are
     * null.
     */
    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the same eight values in the same order the Parcel constructor reads them.
        parcel.writeParcelable(align, i);
        parcel.writeString(txt);
        parcel.writeSerializable(underline);
        parcel.writeSerializable(bold);
        parcel.writeParcelable(enFontSize, i);
        parcel.writeParcelable(chFontSize, i);
        parcel.writeSerializable(yspace);
        parcel.writeSerializable(offset);
    }
}
