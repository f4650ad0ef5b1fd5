/*
 * Adds nothing to ResponseChain, so proceeding still returns the response passed in.
 */
package com.cyredex.retail.network.interceptor;

import cn.fenvonix.core.Response;

/**
 * The response chain of an HTTP call: its value is the parsed answer, or the raw body text when
 * the request reads the answer as a String.
 */
public class HttpChain extends ResponseChain {

    public HttpChain(Response response) {
        super(response);
    }
}
