/*
 * Callback pair for an HTTP request: onResponse gets the request and its HttpResponse, and
 * onFailure gets the request and the ErrorException.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;

/**
 * Receives the outcome of an HTTP request on the main thread: the parsed answer, or the error
 * that stopped it.
 */
public interface RequestCallback<R, T> {

    void onResponse(R request, HttpResponse<T> response);

    void onFailure(R request, ErrorException error);
}
