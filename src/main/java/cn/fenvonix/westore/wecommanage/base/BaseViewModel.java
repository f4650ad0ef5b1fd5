/*
 * Gives every module view model the shared no-network message as NOT_NET.
 */
package cn.fenvonix.westore.wecommanage.base;

import androidx.lifecycle.ViewModel;

/**
 * View model base: NOT_NET is the message the view models post when a request could not reach the
 * server.
 */
public class BaseViewModel extends ViewModel {
    public final String NOT_NET = "网络连接失败，请检查网络";
}
