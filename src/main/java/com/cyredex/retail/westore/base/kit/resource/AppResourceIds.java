/*
 * Starts ARouter for the application. When isDebug is true, its log and debug switches are set
 * first so they are in place at init.
 */
package com.cyredex.retail.westore.base.kit.resource;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sets up the router the module activities inject themselves with (released again by
 * ARouter.getInstance().destroy() when the module terminates).
 */
public class AppResourceIds {

    public static void init(Application application, boolean isDebug) {
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }
}
