package com.cyredex.retail.westore.base.widget.dialog;

/** A tip is the prompt dialog set up with one button. */
public class TipDialog extends LoadingDialog {
}
