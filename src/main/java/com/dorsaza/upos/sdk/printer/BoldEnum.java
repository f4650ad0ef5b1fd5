/*
 * Bold on or off, each mapped to the boolean flag that toBool returns.
 */
package com.dorsaza.upos.sdk.printer;

import lib.pos.sdk.api.ApiMarker;

public enum BoldEnum implements ApiMarker {

    BOLD(true),

    NOT_BOLD(false);

    private boolean mNeeded;

    private BoldEnum(boolean needed) {
        this.mNeeded = needed;
    }

    public boolean toBool() {
        return this.mNeeded;
    }
}
