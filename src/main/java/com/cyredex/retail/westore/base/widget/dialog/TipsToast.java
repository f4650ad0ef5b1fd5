package com.cyredex.retail.westore.base.widget.dialog;

import com.cyredex.retail.westore.base.widget.toast.ToastManager;

/** The one-toast-at-a-time manager under the name the queue home screen uses. */
public class TipsToast extends ToastManager {
}
