/*
 * Declares the same seven callbacks, with the same parameters, as
 * Application.ActivityLifecycleCallbacks, but as a type of its own that does not extend the
 * platform interface.
 */
package com.cyredex.retail.westore.base.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the lifecycle of one activity.
 */
public interface ActivityLifeCycle {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
