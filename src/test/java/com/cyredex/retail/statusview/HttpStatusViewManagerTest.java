/*
 * Shows the loading, error and empty status views in turn through HttpStatusViewManager on a
 * container in a Robolectric activity and checks that only the most recent one stays visible. Each
 * showStatusView call is followed by idling the main looper for a second so any posted or animated
 * visibility change completes before asserting. The error view gets a message, an icon and a click
 * listener, the empty view only a message, and dismissView finally hides the whole status layout.
 */
package com.cyredex.retail.statusview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The loading (0), error (1) and empty (2) views shown in a page's status container. */
@RunWith(RobolectricTestRunner.class)
public class HttpStatusViewManagerTest {

    /**
     * Runs main-looper work due within one second, so delayed visibility changes are done before
     * the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsOneStatusViewAtATimeWithTextAndRetryButtonAndDismissHidesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container gets a generated id and is set as content before the manager is built from
        // that id.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        HttpStatusViewManager manager = new HttpStatusViewManager(activity, container.getId());
        View statusLayout = manager.getHttpStatusLayout();
        // The status layout stays hidden until a status is shown.
        assertEquals(View.GONE, statusLayout.getVisibility());

        StatusView loading = manager.showStatusView(0);
        idle();
        assertEquals(0, loading.getViewType());
        assertEquals(View.VISIBLE, statusLayout.getVisibility());
        assertEquals(View.VISIBLE, loading.getView().getVisibility());

        // A one-element counter so the click lambda can change it.
        int[] retries = {0};
        StatusView error = manager.showStatusView(1, "加载失败", android.R.drawable.ic_delete, v -> retries[0]++);
        idle();
        assertEquals(1, error.getViewType());
        // Showing a new type hides the one shown before.
        assertEquals(View.GONE, loading.getView().getVisibility());
        assertEquals(View.VISIBLE, error.getView().getVisibility());
        assertEquals("加载失败", ((TextView) error.getView().findViewById(Res.Id.tv_http_end)).getText().toString());
        // Clicking the button in the error view must reach the listener passed with it, exactly
        // once.
        error.getView().findViewById(Res.Id.bt_http_end).performClick();
        assertEquals(1, retries[0]);

        StatusView empty = manager.showStatusView(2, "暂无数据~", null);
        idle();
        assertEquals(2, empty.getViewType());
        assertEquals(View.GONE, error.getView().getVisibility());
        assertEquals("暂无数据~", ((TextView) empty.getView().findViewById(Res.Id.tv_http_end)).getText().toString());

        // Dismissing hides the whole status layout, not only the current view.
        manager.dismissView();
        idle();
        assertEquals(View.GONE, statusLayout.getVisibility());
    }
}
