package cn.fenvonix.westore.queue.base;

import cn.fenvonix.westore.reservation.base.AppHttpCallback;

/**
 * The queue module's name for the HTTP callback that tells a missing network apart from other
 * failures.
 */
public abstract class HttpRequestCallback<R, T> extends AppHttpCallback<R, T> {
}
