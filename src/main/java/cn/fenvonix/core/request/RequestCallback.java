/*
 * Same callback pair as the HTTP one, except that the success side receives a ResponseResult
 * instead of an HttpResponse.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.ErrorException;

/**
 * Receives the outcome of a request on the main thread: its result, or the error that stopped it.
 */
public interface RequestCallback<R, T> {

    void onResponse(R request, ResponseResult<T> result);

    void onFailure(R request, ErrorException error);
}
