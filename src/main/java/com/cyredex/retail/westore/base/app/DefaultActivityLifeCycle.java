/*
 * Fills in one BaseActivity during its creation callback and does nothing at the other lifecycle
 * points. It acts on the activity given to its constructor rather than the Activity passed to the
 * callback, so each instance serves one screen.
 */
package com.cyredex.retail.westore.base.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Builds a BaseActivity when it is created: a positive getContent() is inflated as the content
 * view, then initView, initData and initListener run. With 0 or less the subclass builds its own
 * content (view binding).
 */
public class DefaultActivityLifeCycle implements ActivityLifeCycle {

    private final BaseActivity activity;

    public DefaultActivityLifeCycle(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getContent() is read twice, so it must return the same id both times. setContentView
        // comes before initView so that view lookups there find the inflated layout.
        if (this.activity.getContent() > 0) {
            this.activity.setContentView(this.activity.getContent());
            this.activity.initView();
            this.activity.initData();
            this.activity.initListener();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
