/*
 * Outcomes of an Lrc check (pass, not pass, not verified) with codes 0, 1 and 2, returned by
 * toInt.
 */
package com.dorsaza.upos.sdk.cardslot;

import lib.pos.sdk.api.ApiMarker;

public enum LrcEnum implements ApiMarker {

    /**
     * 校验通过
     */
    PASS(0x00),

    /**
     * 校验不通过
     */
    NOT_PASS(0x01),

    /**
     * 不校验
     */
    NOT_VERIFY(0x02);

    private int mType;

    private LrcEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }
}
