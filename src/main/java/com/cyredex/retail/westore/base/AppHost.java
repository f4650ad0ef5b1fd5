/*
 * Contract between a hosting process and a module. The getters give the current activity and the
 * application, and the remaining hooks mirror the Application lifecycle callbacks, each receiving
 * the Application they concern.
 */
package com.cyredex.retail.westore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * What a module application offers its host: the hosting process forwards its own lifecycle to
 * these hooks, passing the real Application.
 */
public interface AppHost {

    Activity getCurrentActivity();

    Application getContext();

    /** True when the module runs as its own app, false when it is embedded in a host. */
    boolean isStandAlone();

    /** Releases what the module holds when the program exits. */
    void exitApp();

    /**
     * Mirrors Application.attachBaseContext, so it is called before onCreate.
     */
    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onTerminate(Application application);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);
}
