/*
 * Plus, subtract and backup operations with codes 0, 1 and 2, the same names and codes as the
 * sibling package's enum; toInt returns the code.
 */
package com.dorsaza.upos.sdk.card.m1;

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
