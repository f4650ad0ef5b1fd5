/*
 * Plus, subtract and backup operations, each holding a fixed integer code (0, 1 or 2) that toInt
 * returns unchanged.
 */
package com.dorsaza.upos.sdk.card.m0;

import lib.pos.sdk.api.ApiMarker;

public enum OperateTypeEnum implements ApiMarker {

    /**
     * 增值
     */
    PLUS(0x00),

    /**
     * 减值
     */
    SUB(0x01),

    /**
     * 数值备份
     */
    BACKUP(0x02);

    private int mType;

    private OperateTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }
}
