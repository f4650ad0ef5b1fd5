/*
 * Three PSAM slots, each holding an integer that toInt returns unchanged.
 */
package com.dorsaza.upos.sdk.card.psam;

public enum PsamType {
    PSAM1(4),
    PSAM2(5),
    PSAM3(6);

    private int value;

    PsamType(int value) {
        this.value = value;
    }

    public int toInt() {
        return this.value;
    }
}
