/*
 * Feed unit choice, line or point, with integer code 0 or 1 from toInt.
 */
package com.dorsaza.upos.sdk.printer;

import lib.pos.sdk.api.ApiMarker;

public enum FeedUnitEnum implements ApiMarker {
	LINE(0x00),
	POINT(0X01);

    private int mUnit;
	
	private FeedUnitEnum(int unit) {
		this.mUnit = unit;
	}

	public int toInt() {
		return this.mUnit;
	}
}
