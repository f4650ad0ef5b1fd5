/*
 * A singleton that keeps the last toast it showed, so the next show can cancel it first. dismiss
 * cancels that toast and clears the reference. The constructor is protected so subclasses can
 * exist, but getInstance always returns the one base instance, including when it is called through
 * a subclass name.
 */
package com.cyredex.retail.westore.base.widget.toast;

import android.content.Context;
import android.widget.Toast;

import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * Keeps one toast at a time: showing a text replaces the toast still on screen, and dismiss()
 * takes it away at once.
 */
public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();
    private Toast mToast;

    protected ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        dismiss();
        mToast = IconToast.makeText(context, text);
        mToast.show();
    }

    public void dismiss() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
