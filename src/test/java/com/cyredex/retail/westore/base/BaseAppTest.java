/*
 * Runs with TestApp, a BaseApp whose lifecycle hooks do nothing, as the Robolectric application,
 * so that only BaseApp's activity tracking is exercised. Two ScreenActivity instances are brought
 * up in turn; getCurrentActivity must follow the newest one, notifyCallbacks must reach every
 * other live ActivityCallback but not the one passed in, and the current activity must be cleared
 * once the front one is destroyed.
 */
package com.cyredex.retail.westore.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.cyredex.retail.westore.base.app.ActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** BaseApp follows the activity in front and calls back the other live activities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseAppTest.TestApp.class)
public class BaseAppTest {

    /**
     * Every hook is empty, so nothing but BaseApp's own code runs when Robolectric creates the
     * application.
     */
    public static class TestApp extends BaseApp {
        @Override public void exitApp() { }
        @Override public void attachBaseContext(Application application, Context base) { }
        @Override public void onCreate(Application application) { }
        @Override public void onTerminate(Application application) { }
        @Override public void onConfigurationChanged(Application application, Configuration newConfig) { }
        @Override public void onLowMemory(Application application) { }
        @Override public void onTrimMemory(Application application, int level) { }
    }

    public static class ScreenActivity extends Activity implements ActivityCallback {
        /**
         * Finishing on a callback makes a delivery visible through isFinishing.
         */
        @Override public void onActivityCallback(ActivityCallback from, Object type) { finish(); }
        /**
         * Adding the instance's string to the class name makes the identifier differ per instance
         * rather than per class.
         */
        @Override public String getIdentifier() { return getClass().getName() + this; }
    }

    @Test
    public void tracksTheCurrentActivityAndNotifiesAllButTheSender() {
        // The cast holds because the @Config above makes TestApp the application.
        BaseApp app = (BaseApp) BaseApp.getInstance();
        ActivityController<ScreenActivity> first = Robolectric.buildActivity(ScreenActivity.class).setup();
        assertSame(first.get(), app.getCurrentActivity());
        ActivityController<ScreenActivity> second = Robolectric.buildActivity(ScreenActivity.class).setup();
        assertSame(second.get(), app.getCurrentActivity());

        // second is the sender, so only first should receive the callback and finish.
        app.notifyCallbacks(second.get());
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());

        // Destroying the front activity is expected to leave no current activity, rather than fall
        // back to first.
        second.pause().stop().destroy();
        assertNull(app.getCurrentActivity());
    }
}
