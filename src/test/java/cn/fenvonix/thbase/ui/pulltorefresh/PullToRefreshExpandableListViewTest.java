/*
 * Checks the load-more cycle of PullToRefreshExpandableListView. Repeated startLoading calls while
 * a load is pending fire the refresh listener only once. onPullUpRefreshComplete returns the
 * footer to RESET, so the next startLoading fires again. setNoMoreData swaps the footer hint in
 * and out. The view is placed in an activity so that its posted work runs when the main looper is
 * idled.
 */
package cn.fenvonix.thbase.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Load-more: one load at a time until it completes; the footer tells loading / idle / no more data. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshExpandableListViewTest {

    @Test
    public void loadsOnceUntilCompleteAndFooterFollowsTheState() {
        Context context = RuntimeEnvironment.getApplication();
        PullToRefreshExpandableListView view = new PullToRefreshExpandableListView(context);
        // attached, so its posted callbacks run
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // A one-element array lets the lambda count; it counts listener invocations, not
        // startLoading calls.
        int[] loads = {0};
        view.setOnRefreshListener(v -> loads[0]++);
        LoadingLayout footer = view.getFooterLoadingLayout();
        TextView hint = footer.findViewById(R.id.pull_to_loadmore_textview);

        view.startLoading();
        // The second call arrives before the first load completes and must not start another one,
        // so the count below stays at 1.
        view.startLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, loads[0]);
        assertEquals(context.getString(R.string.pull_to_loadmore_hint_loading), hint.getText().toString());

        // Completing the load is what allows the next startLoading to fire the listener again,
        // taking the count to 2.
        view.onPullUpRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, footer.getState());
        view.startLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, loads[0]);

        view.setNoMoreData(true);
        assertEquals(context.getString(R.string.pull_to_refresh_no_more_data), hint.getText().toString());
        view.setNoMoreData(false);
        assertEquals(ILoadingLayout.State.RESET, footer.getState());
    }
}
