/*
 * Card types, each bound to a string that toString returns in place of the constant name. Each
 * string is written out as the constant's own name, except INDUSTRYCARD, which takes its text from
 * the library's CardTypeNames constant.
 */
package com.dorsaza.upos.sdk.cardslot;

import lib.pos.sdk.api.ApiMarker;
import lib.pos.sdk.service.card.reader.constants.CardTypeNames;

public enum CardTypeEnum implements ApiMarker {

    /**
     * 磁卡
     */
    MAG_CARD("MAG_CARD"),
    AT24CXX("AT24CXX"),
    AT88SC102("AT88SC102"),
    AT88SC1604("AT88SC1604"),
    AT88SC1608("AT88SC1608"),
    /**
     * CPU卡
     */
    CPUCARD("CPUCARD"),
    SLE44X2("SLE44X2"),
    /**
     * SLE4428
     */
    SLE44X8("SLE44X8"),
    /**
     * M1卡-14443
     */
    M1CARD("M1CARD"),
    FELICA("FELICA"),
    INDUSTRYCARD(CardTypeNames.INDUSTRY_CARD),
    /**
     * M0卡
     */
    M0CARD("M0CARD"),
    /**
     * 降级对应的卡类型
     */
    FALL_BACK("FALL_BACK");

    private String mType;

    CardTypeEnum(String m_Type) {
        this.mType = m_Type;
    }

    /**
     * valueOf still matches constant names, not these strings, so the two can disagree for
     * INDUSTRYCARD.
     */
    @Override
    public String toString() {
        return this.mType;
    }
}
