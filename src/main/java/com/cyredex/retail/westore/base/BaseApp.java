/*
 * Abstract Android application base that records itself as the process-wide AppHost when created
 * and passes each framework lifecycle callback (attach, create, configuration change, low memory,
 * trim, terminate) on to an AppHost overload that takes the application as its first argument.
 * Activity lifecycle events go to an ActivityCallbackHolder, which is registered with the
 * framework at the end of onCreate and answers current-activity queries.
 */
package com.cyredex.retail.westore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.cyredex.retail.westore.base.app.ActivityCallback;
import com.cyredex.retail.westore.base.safe.EnvironmentChecker;

/**
 * @describe application 基类
 */
public abstract class BaseApp extends Application implements AppHost {

    /**
     * Assigned only in onCreate, so both static accessors return null until the application has
     * been created.
     */
    private static AppHost currentApp;

    public static AppHost newInstance() {
        return currentApp;
    }

    public static AppHost getInstance() {
        return currentApp;
    }

    protected static Application application;
    protected static Application mSubApplication;
    private ActivityCallbackHolder activityCallbacks = new ActivityCallbackHolder();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, because it needs the base context, and before the
        // subclass hook, so the hook can use classes from secondary dex files.
        MultiDex.install(this);
        attachBaseContext(this, base);
    }

    public ActivityCallbackHolder getActivityLifeCycleCallback() {
        return activityCallbacks;
    }

    @Override
    public Activity getCurrentActivity() {
        // Null check covers a holder replaced with null through setActivityLifeCycleCallback.
        return activityCallbacks != null ? activityCallbacks.getCurrentActivity() : null;
    }

    public Application getSubApplication() {
        return mSubApplication;
    }

    public void notifyCallbacks(ActivityCallback... callbacks) {
        if (callbacks != null) {
            activityCallbacks.notifyCallbacks(callbacks);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currentApp = this;
        //环境检测
        EnvironmentChecker.isRoot();
        setContext(this);
        onCreate(this);
        // Registered after the subclass hook, so a holder swapped in during onCreate(this) is the
        // one the framework calls.
        registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onLowMemory(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        onTerminate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        onTrimMemory(this, level);
    }

    /**
     * Replacing the holder after onCreate leaves the earlier one registered with the framework;
     * only current-activity lookups move to the new one.
     */
    public void setActivityLifeCycleCallback(ActivityCallbackHolder activityCallback) {
        this.activityCallbacks = activityCallback;
    }

    public void setContext(Application application) {
        // Writes a static field, so the last call is what every instance's getContext returns.
        this.application = application;
    }

    public void setSubApplication(Application application) {
        this.mSubApplication = application;
    }

    @Override
    public Application getContext() {
        return application;
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }

    public AppHost getApplication() {
        return this;
    }
}
