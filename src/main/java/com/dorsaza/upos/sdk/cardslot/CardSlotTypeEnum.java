/*
 * Card slot kinds as plain constants with no stored code, unlike the value-carrying enums.
 */
package com.dorsaza.upos.sdk.cardslot;

import lib.pos.sdk.api.ApiMarker;

public enum CardSlotTypeEnum implements ApiMarker {
    /**
     * 磁卡槽
     */
    SWIPE,
    /**
     * IC插槽
     */
    ICC1,
    /**
     * SIM插槽
     */
    ICC2,
    /**
     * SAM插槽
     */
    ICC3,
    /**
     * 非接触式插槽
     */
    RF
}
