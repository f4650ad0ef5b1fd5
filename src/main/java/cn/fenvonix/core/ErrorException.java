/*
 * Checked exception carrying an integer state code, an overridable message, and a separately
 * stored Exception that is not the Throwable cause. Every constructor starts the state at
 * STATE_UNKNOWN, and callers change it with setState. getMessage prefers the stored message over
 * the superclass one.
 */
package cn.fenvonix.core;

public class ErrorException extends Exception {
  public static final int STATE_UNKNOWN = -1;
  public static final int STATE_PARSER_ERROR = 1;
  public static final int STATE_REQUEST_NULL_ERROR = 2;
  public static final int STATE_PERFORM_ERROR = 3;
  public static final int STATE_INTERCEPTOR_ERROR = 4;
  /**
   * Highest code in this class's range is 4, and subclass codes begin above this value (HttpError
   * starts at 6).
   */
  public static final int STATE_MAX = 5;
  private Exception mException;
  private int mState;
  private String mMsg;

  public ErrorException() {
    mState = STATE_UNKNOWN;
  }

  public ErrorException(String message) {
    super(message);
    mState = STATE_UNKNOWN;
    mMsg = message;
  }

  public ErrorException(Throwable cause) {
    super(cause);
    mState = STATE_UNKNOWN;
  }

  public ErrorException(String message, Throwable cause) {
    super(message, cause);
    mState = STATE_UNKNOWN;
    mMsg = message;
  }

  public ErrorException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
    mState = STATE_UNKNOWN;
    mMsg = message;
  }

  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  public Exception getException() {
    return mException;
  }

  @Override
  public String getMessage() {
    // A null or empty value is replaced by the superclass message and cached in mMsg.
    if (mMsg == null || mMsg.isEmpty())
      mMsg = super.getMessage();
    return mMsg;
  }

  /**
   * True returns the message fixed at construction and ignores any value given to setMessage;
   * false goes through the cached override.
   */
  public String getMessage(boolean usePasrentMeth) {
    return usePasrentMeth ? super.getMessage() : getMessage();
  }

  public int getState() {
    return mState;
  }

  public void setMessage(String message) {
    mMsg = message;
  }

  public void setState(int state) {
    mState = state;
  }

  /**
   * Only stores the exception for getException; it does not change getCause.
   */
  public void wrapException(Exception exception) {
    mException = exception;
  }

}
