/*
 * Helps size views that sit inside other scrolling layouts.
 */
package cn.fenvonix.westore.seller.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtils {

    /**
     * Sets a ListView's height to the sum of its rows and dividers, so it shows every row inside a
     * scrolling page instead of scrolling by itself.
     */
    public static void updateListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Rows are measured without limits, so each reports its natural height whatever the list's
        // width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built for each item, with no recycled view.
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 48 px with a 2 px divider give 144 + 4 =
        // 148 px. An empty adapter gives 0.
        lp.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(lp);
    }
}
