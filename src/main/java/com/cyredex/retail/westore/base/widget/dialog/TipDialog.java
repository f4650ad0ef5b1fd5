package com.cyredex.retail.westore.base.widget.dialog;

/** A tip: the prompt dialog, which its caller sets up with one button (setHideCancel, setEnter). */
public class TipDialog extends LoadingDialog {
}
