/*
 * ProgressDialog whose createDialog builds a spinning (indeterminate) dialog that outside touches
 * do not close; setMessage(int) looks up a string resource.
 */
package cn.fenvonix.thbase.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度对话框
 */
public class THProgressDialog extends ProgressDialog {

    public THProgressDialog(Context context) {
        super(context);
    }

    public static THProgressDialog createDialog(Context context) {
        THProgressDialog dialog = new THProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }
}
