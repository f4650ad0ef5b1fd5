/*
 * ActivityCallbackHolder stores such activities by getIdentifier and calls onActivityCallback when
 * notified.
 */
package com.cyredex.retail.westore.base.app;

/**
 * An activity that other parts of the app can call back, for example to close it.
 */
public interface ActivityCallback {

    void onActivityCallback(ActivityCallback from, Object type);

    /** Tells one instance apart from every other. */
    String getIdentifier();
}
