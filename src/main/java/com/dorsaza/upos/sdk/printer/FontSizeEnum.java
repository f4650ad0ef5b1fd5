/*
 * Three font sizes, small to big, coded 0 to 2 and returned by toInt.
 */
package com.dorsaza.upos.sdk.printer;

import lib.pos.sdk.api.ApiMarker;

public enum FontSizeEnum implements ApiMarker {
	SMALL(0x00),
	MIDDLE(0x01),
	BIG(0x02);
	
    private int mType;
	
	private FontSizeEnum(int type) {
		this.mType = type;
	}
	
	public int toInt() {
		return this.mType;
	}
}
