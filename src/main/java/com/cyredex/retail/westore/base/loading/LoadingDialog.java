/*
 * Shows a modal progress dialog built from base_dialog_loading and keeps it in a static field.
 * Every show first dismisses the previous one, so at most one is open. The field holds the dialog,
 * and through it its context, until dismiss runs.
 */
package com.cyredex.retail.westore.base.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyredex.retail.westore.base.R;

/**
 * The app's one loading dialog: a spinner with a message over the given activity. Showing a new
 * one closes the one before, so a single dismiss() always clears it.
 */
public class LoadingDialog {
    private static Dialog sDialog;

    public static void show(Context context) {
        show(context, null);
    }

    /** An empty message shows the default "loading" text. */
    public static void show(Context context, String message) {
        dismiss();
        // context must be an Activity that can show windows; an application context cannot host a
        // dialog.
        Dialog dialog = new Dialog(context, R.style.BaseLoadingDialog);
        dialog.setContentView(R.layout.base_dialog_loading);
        TextView text = dialog.findViewById(R.id.base_loading_text);
        text.setText(TextUtils.isEmpty(message) ? context.getString(R.string.base_loading) : message);
        // Only closing by an outside touch is turned off; back can still cancel it, which dismiss
        // below tolerates through its isShowing check.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so no dialog is held after a dismiss.
        sDialog = null;
    }
}
