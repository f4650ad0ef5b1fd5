/*
 * Three card-slot action phases, held as plain enum constants without values.
 */
package com.dorsaza.upos.sdk.action.cardslot;

public enum CardSlotState {

    START_ACTION,
    START_LISTENER,
    LISTENED
}
