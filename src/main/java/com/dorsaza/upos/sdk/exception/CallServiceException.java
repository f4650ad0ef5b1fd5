package com.dorsaza.upos.sdk.exception;

import lib.pos.sdk.api.ApiMarker;

/**
 * 服务调用抛出的异常
 */
public class CallServiceException extends Exception implements ApiMarker {
}
