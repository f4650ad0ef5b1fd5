/*
 * XWeb calls it from onPageStarted and then from onPageFinished.
 */
package com.cyredex.retail.web;

/**
 * Shown while a page loads (isShow true on start, false when it has finished); msg is the URL.
 */
public interface IWebLoading {
    void showLoading(boolean isShow, String msg);
}
