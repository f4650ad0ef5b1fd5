/*
 * XWeb calls it from onReceivedTitle when a listener is set.
 */
package com.cyredex.retail.web.impl;

/**
 * Hears the title of each page the web view loads.
 */
public interface IWebTitleListener {
    void onTitle(String title);
}
