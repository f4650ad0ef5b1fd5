package com.dorsaza.upos.sdk.exception;

import lib.pos.sdk.api.ApiMarker;

/**
 * 调用SDK异常.
 */
public class SdkException extends Exception implements ApiMarker {
}
