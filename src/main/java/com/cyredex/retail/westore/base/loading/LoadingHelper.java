/*
 * Forwards to LoadingDialog.dismiss, so both close the same shared dialog.
 */
package com.cyredex.retail.westore.base.loading;

/**
 * Closes the loading dialog where LoadingDialog's name is taken by the prompt dialog of
 * widget.dialog.
 */
public class LoadingHelper {
    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
