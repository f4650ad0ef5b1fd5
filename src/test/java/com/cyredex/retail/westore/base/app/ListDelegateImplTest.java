/*
 * Wires a RecyclerView to ListDelegateImpl through Rows, a ListContract that supplies the row
 * layout and holder and passes every data operation to the delegate, then checks that the rows on
 * screen follow each change and that a row click reaches the contract with its position. The
 * RecyclerView is set on Rows before the delegate is built, and initView, initData and
 * initListener run in that order before any data is given. Rows are read back by measuring and
 * laying out the list at a fixed size and collecting each child's text.
 */
package com.cyredex.retail.westore.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.list.ListContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** List screens and list widgets hand their rows to ListDelegateImpl through a ListContract. */
@RunWith(RobolectricTestRunner.class)
public class ListDelegateImplTest {

    /**
     * Holder for simple_list_item_1 rows: initView finds the text view and initData writes the
     * row's string into it, so initView must run before initData.
     */
    static class Holder extends BaseRecyclerViewHolder<String> {
        TextView text;

        Holder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            text = (TextView) findViewById(android.R.id.text1);
        }

        @Override
        public void initData() {
            // getData is expected to return the item handed to update.
            text.setText(getData());
        }

        @Override
        public void initListener() {
        }
    }

    /** Forwards the data operations to the delegate, like the queue and goods list widgets. */
    static class Rows implements ListContract<String, Holder, RecyclerView> {
        /**
         * Set by the test before the delegate is created.
         */
        RecyclerView view;
        ListDelegate<String> delegate;
        List<Integer> clicks = new ArrayList<>();

        public RecyclerView getListView() { return view; }
        /**
         * Every row uses type 0 and the one built-in layout returned by getItemView.
         */
        public int getItemViewType(int position) { return 0; }
        public int getViewTypeCount() { return 0; }
        public int getItemView(int viewType) { return android.R.layout.simple_list_item_1; }
        public Holder getViewHolder(View view, int viewType) { return new Holder(view); }
        /**
         * Binding without a payload goes through the payload form with null, so both paths end in
         * holder.update.
         */
        public void updateViewAndData(int position, String data, Holder holder) { updateItemViewAndData(position, data, holder, null); }
        public void updateItemViewAndData(int position, String data, Holder holder, Object payload) { holder.update(data, position, payload); }
        /**
         * No data is kept here; each operation goes to the delegate, which owns the list and
         * refreshes the adapter.
         */
        public List<String> getListData() { return delegate.getListData(); }
        public void setListData(List<String> list) { delegate.setListData(list); }
        public void addAll(List<String> list) { delegate.addAll(list); }
        public void clear() { delegate.clear(); }
        public void addData(String data) { delegate.addData(data); }
        public void addData(String data, int position) { delegate.addData(data, position); }
        public void removeData(int position) { delegate.removeData(position); }
        public void notifyDataSetChanged() { delegate.notifyDataSetChanged(); }
        /**
         * Records only the position, so the test can check which row was clicked.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { clicks.add(position); }
        /**
         * Returns false, so long presses are not consumed.
         */
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { return false; }
    }

    /**
     * Measures at exactly 480 by 2000 and lays out at that size so the RecyclerView creates and
     * binds its children now; the few short rows all fit, so every item is a child. Returns their
     * texts in child order.
     */
    private static List<String> shown(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    @Test
    public void rowsFollowTheDataAndClicksReachTheContract() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        rows.view = new RecyclerView(activity);
        // Without an item animator, removed rows leave at once and the children match the data
        // right after layout.
        rows.view.setItemAnimator(null);
        activity.setContentView(rows.view);
        // The delegate takes the contract and the activity; its three init calls run before any
        // data is set.
        rows.delegate = new ListDelegateImpl<>(rows, activity);
        rows.delegate.initView();
        rows.delegate.initData();
        rows.delegate.initListener();

        // the list itself is kept, so edits through getListData() show after a notify
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        // The list passed in is kept, not copied, as assertSame checks below, so later edits
        // through the contract change this same list.
        rows.setListData(data);
        rows.notifyDataSetChanged();
        assertEquals(Arrays.asList("a", "b"), shown(rows.view));
        assertSame(data, rows.getListData());

        // Inserting at 1 places c between a and b: [a, b] becomes [a, c, b].
        rows.addData("c", 1);
        assertEquals(Arrays.asList("a", "c", "b"), shown(rows.view));
        // d goes to the end and then position 0 is removed: [a, c, b, d] becomes [c, b, d].
        rows.addData("d");
        rows.removeData(0);
        assertEquals(Arrays.asList("c", "b", "d"), shown(rows.view));
        assertEquals(Arrays.asList("c", "b", "d"), data);

        // The second child holds b, so position 1 is expected in the click list.
        rows.view.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), rows.clicks);
    }
}
