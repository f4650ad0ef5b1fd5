/*
 * XWeb asks it from shouldOverrideUrlLoading; without one, every URL loads normally.
 */
package com.cyredex.retail.web;

/**
 * Decides about each navigation; returns true when it has taken over the URL (the web view then
 * does not load it itself).
 */
public interface IOverrideUrlLoading {
    boolean shouldOverride(XWebView view, String url);
}
