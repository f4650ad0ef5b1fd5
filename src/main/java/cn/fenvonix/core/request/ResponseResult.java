/*
 * Marks a Response as the result of a local request; it only passes the value up.
 */
package cn.fenvonix.core.request;

import cn.fenvonix.core.Response;

/**
 * The value a local request produced.
 */
public class ResponseResult<T> extends Response<T> {

    public ResponseResult(T value) {
        super(value);
    }
}
