/*
 * Registers one NetworkChangeReceiver for connectivity broadcasts in init and unregisters it in
 * deInit. Both methods are synchronized on the singleton.
 */
package com.cyredex.retail.core.init;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyredex.retail.westore.base.safe.NetworkChangeReceiver;

/**
 * Starts the framework's app-wide parts with the application and releases them on exit: the
 * network-change notice.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();
    private NetworkChangeReceiver networkChangeReceiver;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Repeated init calls register only once, because a non-null field marks the receiver as
     * registered.
     */
    public synchronized void init(Application application) {
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
            application.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Clearing the field lets a later init register again. Calling deInit without a prior init
     * does nothing.
     */
    public synchronized void deInit(Application application) {
        if (networkChangeReceiver != null) {
            application.unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }
}
