/*
 * Holds the settings that apply to a whole print line and passes them between processes as an
 * Android Parcelable: alignment, underline, bold, half-width and full-width font sizes, line
 * spacing, empty-value handling and a font library path. Callers fill it in with the setters, and
 * most of them return this so calls can be chained. writeToParcel writes the fields in a fixed
 * order, and the package-private Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印配置信息，对整个打印行起作用
 */
@SuppressWarnings("unused")
public class PrinterConfig implements Parcelable {
	/**
	 * 对齐方式。<br>
	 * 默认：{@link Align#LEFT}
	 */
	private Align align = Align.LEFT;
	/**
	 * 是否下划线。<br>
	 * 默认：false
	 */
	private Boolean underline = false;
	/**
	 * 是否加粗。<br>
	 * 默认：false
	 */
	private Boolean bold = false;
	/**
	 * 英文字体大小（对半角字体有效）。<br>
	 * 默认：{@link FontSize#NORMAL}
	 */
	private FontSize enFontSize = FontSize.NORMAL;
	/**
	 * 中文字体大小（对全角字体有效）。<br>
	 * 默认：{@link FontSize#NORMAL}
	 */
	private FontSize chFontSize = FontSize.NORMAL;
	/**
	 * 行距。
	 */
	private Integer yspace;
	/**
	 * 打印空条目/空内容<br>
	 * 属性及值含义：<br>
	 * 1、如属性名或属性值为null或空字符串(“”)，被视为空条目，不打印<br>
	 * 2、如属性值包含多个空格字符(如“ “、”     “等),被视为空内容，
	 * 对空内容的行为由打印配置对象的打印空内容标志位决定<br>
	 * 3、其他情况默认正常打印
	 * 默认：打印
	 */
	private boolean printEmptyValue = true;
	/**
	 * 字体库路径
	 * 默认无自定义字库
	 */
	private String fontPath = null;

	/**
	 * 获取字体库路径
	 *
	 * @return fontPath
	 */
	public String getFontPath() {
		// Null unless setFontPath was called, which means no custom font library is set.
		return fontPath;
	}

	/**
	 * 设置字体库路径
	 *
	 * @param fontPath
	 */
	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}

	/**
	 * Leaves every field at its declared initial value: Align.LEFT, no underline, no bold, NORMAL
	 * for both font sizes, null spacing, empty values printed, and no font path.
	 */
	public PrinterConfig() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so moving a line in one
	 * method without the other shifts every later field. The last two reads are wrapped so that an
	 * exception there is only printed. In that case printEmptyValue stays true and fontPath stays
	 * null, because field initializers run before this body.
	 */
	PrinterConfig(Parcel parcel){
		align = parcel.readParcelable(Align.class.getClassLoader());

		underline = (Boolean) parcel.readSerializable();

		bold = (Boolean) parcel.readSerializable();

		enFontSize = parcel.readParcelable(FontSize.class.getClassLoader());

		chFontSize = parcel.readParcelable(FontSize.class.getClassLoader());

		yspace = (Integer)parcel.readSerializable();

		try{
			// Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
			printEmptyValue = parcel.readByte() != 0;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			fontPath = parcel.readString();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static final Creator<PrinterConfig> CREATOR = new Creator<PrinterConfig>() {

		@Override
		public PrinterConfig createFromParcel(Parcel parcel) {
			return new PrinterConfig(parcel);
		}

		@Override
		public PrinterConfig[] newArray(int i) {
			return new PrinterConfig[i];
		}
	};

	public Align getAlign() {
		return align;
	}

	/**
	 * @see PrinterConfig
	 */
	public FontSize getChFontSize() {
		return chFontSize;
	}

	/**
	 * @see PrinterConfig
	 */
	public FontSize getEnFontSize() {
		return enFontSize;
	}

	/**
	 * @see PrinterConfig
	 */
	public Integer getYspace() {
		return yspace;
	}

	/**
	 * @see PrinterConfig
	 */
	public boolean isPrintEmptyValue() {
		return printEmptyValue;
	}

	/**
	 * @see PrinterConfig
	 */
	public Boolean isBold() {
		return bold;
	}

	/**
	 * @see PrinterConfig
	 */
	public Boolean isUnderline() {
		return underline;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setAlign(Align align) {
		this.align = align;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setBold(Boolean bold) {
		this.bold = bold;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setChFontSize(FontSize chFontSize) {
		this.chFontSize = chFontSize;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setEnFontSize(FontSize enFontSize) {
		this.enFontSize = enFontSize;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setUnderline(Boolean underline) {
		this.underline = underline;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public PrinterConfig setYspace(Integer yspace) {
		this.yspace = yspace;
		return this;
	}

	/**
	 * @see PrinterConfig
	 */
	public void setPrintEmptyValue(boolean printEmptyValue) {
		// Returns void, unlike the other setters, so it cannot sit in the middle of a chained
		// call.
		this.printEmptyValue = printEmptyValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(align, i);
		// The boxed Boolean and Integer fields go through writeSerializable, so a null value comes
		// back as null rather than failing to unbox.
		parcel.writeSerializable(underline);
		parcel.writeSerializable(bold);
		parcel.writeParcelable(enFontSize, i);
		parcel.writeParcelable(chFontSize, i);
		parcel.writeSerializable(yspace);
		// The primitive flag is stored as one byte.
		parcel.writeByte((byte) (printEmptyValue ? 1 : 0));
		parcel.writeString(fontPath);
	}

	@Override
	public String toString() {
		// Null fields print as null, and fontPath is wrapped in single quotes, so an unset path
		// shows as fontPath='null'.
		final StringBuilder sb = new StringBuilder("PrinterConfig{");
		sb.append("align=").append(align==null?"null":align);
		sb.append(", underline=").append(underline==null?"null":underline);
		sb.append(", bold=").append(bold==null?"null":bold);
		sb.append(", enFontSize=").append(enFontSize==null?"null":enFontSize);
		sb.append(", chFontSize=").append(chFontSize==null?"null":chFontSize);
		sb.append(", yspace=").append(yspace);
		sb.append(", printEmptyValue=").append(printEmptyValue);
		sb.append(", fontPath='").append(fontPath).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
