/*
 * Narrows the callback of BaseRequest to AppHttpCallback; subclasses supply the rest of the
 * request.
 */
package cn.fenvonix.westore.reservation.base;

import cn.fenvonix.westore.queue.base.BaseRequest;

/**
 * HTTP request whose callback tells a missing network apart from other failures.
 */
public abstract class BaseAppRequest<T> extends BaseRequest<T> {

    public BaseAppRequest(AppHttpCallback callback) {
        super(callback);
    }
}
