package cn.fenvonix.westore.reservation.base;

import com.cyredex.retail.westore.base.ActivityCallbackHolder;

/**
 * Activity lifecycle callbacks of the reservation module.
 */
public class LifeCycleCallbackImpl extends ActivityCallbackHolder {
}
