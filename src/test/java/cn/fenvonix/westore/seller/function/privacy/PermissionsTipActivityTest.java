/*
 * Drives a first start with no token through the permission notice. The launch screen hides its
 * login layout and starts PermissionsTipActivity. Pressing tv_save stores the mark in PrivacyCache
 * and finishes the notice with RESULT_OK, and handing that result back to the launch screen
 * reveals the login layout. A second LaunchActivity then starts nothing and shows the login at
 * once, so the stored mark is read on every start.
 */
package cn.fenvonix.westore.seller.function.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start shows the permission notice; closing it is remembered and the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTipActivityTest {

    @Test
    public void theNoticeShowsOnceAndItsMarkIsSaved() {
        Application app = App.getInstance().getContext();
        // An empty token keeps the start on the login path, so the notice is the only activity the
        // launch screen opens.
        App.getInstance().getUserUtils().setToken("");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent tip = shadowOf(launch).getNextStartedActivity();
        assertEquals(PermissionsTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(View.GONE, launch.findViewById(R.id.layout_login).getVisibility());

        PermissionsTipActivity notice = Robolectric.buildActivity(PermissionsTipActivity.class, tip).setup().get();
        notice.findViewById(R.id.tv_save).performClick();
        // The mark is saved at the click itself, before the launch screen hears of the result.
        assertTrue(PrivacyCache.Companion.loadPermissionMark(app));
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        assertTrue(notice.isFinishing());

        // the start goes on to log in, and a later start does not show the notice again
        shadowOf(launch).receiveResult(tip, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.layout_login).getVisibility());
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Null here shows the mark saved by tv_save is still read by a fresh launch screen in the
        // same app.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_login).getVisibility());
    }
}
