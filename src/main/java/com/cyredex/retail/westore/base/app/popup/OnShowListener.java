/*
 * Single no-argument callback, so it can be given as a lambda.
 */
package com.cyredex.retail.westore.base.app.popup;

/**
 * Told when a popup has been shown; the counterpart of PopupWindow.OnDismissListener.
 */
public interface OnShowListener {
    void onShow();
}
