package cn.fenvonix.westore.makecollections.base;

import com.cyredex.retail.westore.base.ActivityCallbackHolder;

/**
 * Activity lifecycle callback of the collect-money module; it keeps the current activity like its
 * holder.
 */
public class AppActivityLifecycleCallback extends ActivityCallbackHolder {
}
