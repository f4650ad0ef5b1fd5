/*
 * Builds list screens on BaseRefreshActivity under Robolectric and drives them through pull-down
 * refresh and load-more. ListActivity puts a 30-row RecyclerView in a SmartRefreshLayout, hands
 * the layout to initRefreshAndLoadMore and counts the onRefresh and onLoadMore calls it receives;
 * WrapListActivity swaps in a WrapRecyclerView through the createList and initLists hooks so the
 * same setup uses the list's own footer. The tests advance the main looper by fixed spans so
 * animations and posted callbacks settle, then read the layout state, the header and footer
 * translations and the counters.
 */
package com.cyredex.retail.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.refresh.base.BaseRefreshActivity;
import com.cyredex.retail.refresh.listener.LoadMoreLayout;
import com.cyredex.retail.refresh.wrapview.WrapRecyclerView;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A list screen on BaseRefreshActivity: pull-down refresh and load-more at the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    /**
     * A minimal list screen whose counters show how often the base activity calls back. onCreate
     * calls createList and initLists, so a subclass changes the list type and wiring without
     * repeating the setup.
     */
    public static class ListActivity extends BaseRefreshActivity {
        int refreshes;
        int loads;
        SmartRefreshLayout refreshLayout;
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Created through the hook so WrapListActivity can put its own list type here.
            list = createList();
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View item = new View(parent.getContext());
                    // Each row is full width and 100 pixels tall; 30 rows make 3000 pixels, far
                    // taller than the screen, so the list can be scrolled to an end.
                    item.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                    return new RecyclerView.ViewHolder(item) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 30;
                }
            });
            refreshLayout = new SmartRefreshLayout(this);
            // The list becomes the refresh layout's content and fills it both ways.
            refreshLayout.addView(list, -1, -1);
            setContentView(refreshLayout);
            // Runs last, once the list sits in the refresh layout and that layout is the content
            // view.
            initLists();
        }

        RecyclerView createList() {
            return new RecyclerView(this);
        }

        void initLists() {
            initRefreshAndLoadMore(refreshLayout);
        }

        @Override
        public void onRefresh() {
            // The base class runs first so its own refresh handling still happens; the counter
            // only records that the call came.
            super.onRefresh();
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            // Only counts; nothing is loaded, so the test ends each load itself through
            // finishRefreshOrLoadMore.
            loads++;
        }
    }

    /** The same screen on the framework's WrapRecyclerView, whose own footer loads the next page. */
    public static class WrapListActivity extends ListActivity {
        @Override
        RecyclerView createList() {
            return new WrapRecyclerView(this);
        }

        @Override
        void initLists() {
            // The two-argument form gives the WrapRecyclerView to the base activity as well as the
            // refresh layout.
            initRefreshAndLoadMore(refreshLayout, (WrapRecyclerView) list);
        }
    }

    /**
     * Advances the main looper by a span of fake time and runs everything falling due, so
     * animations end without real waiting.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void refreshShowsHeaderUntilFinishedAndTheEndOfTheListLoadsTheNextPageUntilNoMoreData() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        SmartRefreshLayout layout = activity.refreshLayout;
        View header = layout.getRefreshHeader().getView();
        assertTrue(header instanceof RainbowHeader);

        // autoRefresh is expected to start a refresh on its own and return true.
        assertTrue(activity.autoRefresh());
        idle(2000);
        assertEquals(1, activity.refreshes);
        assertEquals(RefreshState.Refreshing, layout.getState());
        // A positive translation means the header has moved down into view.
        assertTrue(header.getTranslationY() > 0);
        // Ends the refresh with true, false; later the load is ended with true, true, and after
        // that no further load happens.
        activity.finishRefreshOrLoadMore(true, false);
        idle(5000);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, header.getTranslationY(), 0f);

        // scrolled to the end: the next page loads with the footer shown
        activity.list.scrollBy(0, 100000);
        idle(2000);
        assertEquals(1, activity.loads);
        assertEquals(RefreshState.Loading, layout.getState());
        // A negative translation means the footer has moved up into view.
        assertTrue(layout.getRefreshFooter().getView().getTranslationY() < 0);
        activity.finishRefreshOrLoadMore(true, true);
        idle(5000);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, activity.list.getTranslationY(), 0f);

        // that was the last page: reaching the end again loads nothing
        activity.list.scrollBy(0, -300);
        activity.list.scrollBy(0, 100000);
        idle(2000);
        assertEquals(1, activity.loads);
    }

    @Test
    public void wrapRecyclerViewFooterLoadsTheNextPageOnlyWhileMorePagesAreLeft() {
        // Before nextPage(true) a footer click must not load; afterwards one click loads once and
        // puts the list in LOADING, finishing with true, true moves it to LOAD_FINISH with the
        // nothing-more text, and further clicks load nothing.
        WrapListActivity activity = Robolectric.buildActivity(WrapListActivity.class).setup().get();
        WrapRecyclerView list = (WrapRecyclerView) activity.list;
        View footer = list.getLoadMoreView().getView();
        footer.performClick();
        assertEquals(0, activity.loads);

        // Marks that more pages are left, which enables the footer click.
        activity.nextPage(true);
        footer.performClick();
        assertEquals(1, activity.loads);
        assertEquals(LoadMoreLayout.LoadState.LOADING, list.getState());
        activity.finishRefreshOrLoadMore(true, true);
        assertEquals(LoadMoreLayout.LoadState.LOAD_FINISH, list.getState());
        assertEquals(activity.getString(R.string.srl_footer_nothing),
                ((TextView) footer.findViewById(R.id.tv_title)).getText().toString());
        footer.performClick();
        assertEquals(1, activity.loads);
    }
}
