/*
 * Login and logout phases, held as plain enum constants without values.
 */
package com.dorsaza.upos.sdk.action.base;

public enum LoginState {
    LOGINING,
    LOGINED,
    LOGOUTING,
    LOGOUTED
}
