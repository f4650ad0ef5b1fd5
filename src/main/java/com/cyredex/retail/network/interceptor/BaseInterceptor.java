/*
 * A decorator over Interceptor: intercept delegates to the wrapped interceptor, so interceptors
 * can be nested. The innermost one, whose inner interceptor is null, ends by calling
 * chain.proceed.
 */
package com.cyredex.retail.network.interceptor;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;

/**
 * An interceptor that hands the chain on to the interceptor it wraps, or, with none, lets the
 * chain proceed. Subclasses look at the chain first and then call super.intercept.
 */
public class BaseInterceptor implements Interceptor {
    private final Interceptor interceptor;

    public BaseInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws ErrorException {
        return interceptor != null ? interceptor.intercept(chain) : chain.proceed();
    }
}
