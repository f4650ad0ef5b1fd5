/*
 * Returning false lets XWeb fall back to the default error handling.
 */
package com.cyredex.retail.web;

/**
 * Hears page load errors; returns true when it has handled the error.
 */
public interface IReceivedError {
    boolean receivedError(XWebView view, int errorCode, String description, String failingUrl);
}
