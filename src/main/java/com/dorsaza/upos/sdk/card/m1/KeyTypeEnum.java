/*
 * Two key choices, A and B, each holding integer code 0 or 1, which toInt returns.
 */
package com.dorsaza.upos.sdk.card.m1;

import lib.pos.sdk.api.ApiMarker;

public enum KeyTypeEnum implements ApiMarker {
    /**
     * a密钥.
     */
    KEY_A(0x00),
    /**
     * b密钥.
     */
    KEY_B(0x01);

    private int mType;

    private KeyTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }
}
