/*
 * Holds the ViewPager given in setViewPager and treats its current item as the selected tab, so no
 * index is stored here. A tap on another tab only moves the pager. The pager's page-change
 * listener then recolours the titles and reports onTabSelect, so swipes and taps report alike.
 * Tapping the tab already shown reports onTabReselect instead.
 */
package com.cyredex.retail.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyredex.retail.tablayout.listener.OnTabSelectListener;

/**
 * Tab bar over a ViewPager: one title per page; tapping a title shows its page, and the title of
 * the current page is drawn in the selected colour.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int SELECTED = 0xFFFF2332;
    private static final int UNSELECTED = 0xFF666666;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every title an equal share of the row; MATCH_PARENT
            // makes each as tall as the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        });
        // onPageSelected does not fire for the page already showing, so the starting colours are
        // set here, and the listener is not told.
        updateTabs(viewPager.getCurrentItem());
    }

    public int getCurrentTab() {
        // Reads 0 before setViewPager has been called.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    private void updateTabs(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? SELECTED : UNSELECTED);
        }
    }
}
