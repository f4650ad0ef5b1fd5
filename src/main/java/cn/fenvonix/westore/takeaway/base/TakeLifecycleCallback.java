package cn.fenvonix.westore.takeaway.base;

import com.cyredex.retail.westore.base.ActivityCallbackHolder;

/**
 * Tracks the takeaway module's activities (the current one, and the callbacks to notify).
 */
public class TakeLifecycleCallback extends ActivityCallbackHolder {
}
