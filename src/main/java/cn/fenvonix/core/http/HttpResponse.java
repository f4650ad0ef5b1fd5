/*
 * Marks a Response as coming from an HTTP answer; it adds nothing and only passes the value up to
 * Response.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.Response;

/**
 * The body of an HTTP answer, parsed into the request's class.
 */
public class HttpResponse<T> extends Response<T> {

    public HttpResponse(T value) {
        super(value);
    }
}
