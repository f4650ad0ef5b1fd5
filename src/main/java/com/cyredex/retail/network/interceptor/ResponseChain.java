/*
 * Wraps a response that has already been received, so interceptors can run over it.
 */
package com.cyredex.retail.network.interceptor;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;

/**
 * The chain a received response passes through; proceeding gives back that response.
 */
public class ResponseChain implements Interceptor.Chain {
    private final Response response;

    public ResponseChain(Response response) {
        this.response = response;
    }

    public Response response() {
        return response;
    }

    @Override
    public Response proceed() throws ErrorException {
        // Returns the stored response every time. Nothing is sent, so calling this more than once
        // gives the same result.
        return response;
    }
}
