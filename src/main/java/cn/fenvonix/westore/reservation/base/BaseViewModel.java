/*
 * Base ViewModel for reservation screens; it adds only the shared NOT_NET message constant.
 */
package cn.fenvonix.westore.reservation.base;

import androidx.lifecycle.ViewModel;

/**
 * View model of the reservation screens; NOT_NET is the message of a response that could not
 * reach the server.
 */
public class BaseViewModel extends ViewModel {
    public static final String NOT_NET = "网络不给力，请检查网络设置";
}
