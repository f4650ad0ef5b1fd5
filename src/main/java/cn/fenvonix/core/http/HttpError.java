/*
 * Subclass of ErrorException for HTTP failures, adding state codes 6 to 10 and an optional map of
 * response headers that is set after construction. Constructors only forward to the parent, so the
 * state stays STATE_UNKNOWN until setState is called.
 */
package cn.fenvonix.core.http;

import cn.fenvonix.core.ErrorException;

import java.util.Map;

public class HttpError extends ErrorException {
  public static final int STATE_HTTP_NETWORK_ERROR = 6;
  public static final int STATE_HTTP_TIMEOUT_ERROR = 7;
  public static final int STATE_HTTP_SERVER_ERROR = 8;
  public static final int STATE_HTTP_URL_EMPTY_ERROR = 9;
  public static final int STATE_HTTP_CLIENT_ERROR = 10;
  /**
   * Equals the highest HTTP code, STATE_HTTP_CLIENT_ERROR, so checking from 6 up to STATE_MAX_HTTP
   * covers every code here.
   */
  public static final int STATE_MAX_HTTP = 10;
  private Map mHttpHeaders;


  public Map getHttpHeaders() {
    return mHttpHeaders;
  }

  public void setHttpHeaders(Map mHttpHeaders) {
    this.mHttpHeaders = mHttpHeaders;
  }

  public HttpError() {}

  public HttpError(String message) {
    super(message);
  }

  public HttpError(Throwable cause) {
    super(cause);
  }

  public HttpError(String message, Throwable cause) {
    super(message, cause);
  }

  public HttpError(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

}
