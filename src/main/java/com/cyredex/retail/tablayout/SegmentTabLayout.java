/*
 * Builds its tabs as equal-width TextViews, one per title, and keeps one selected index that
 * update() uses to repaint every tab's background and text colour. Each colour setter and
 * setCurrentTab stores its value and repaints at once. Only a tap reaches the listener, and only
 * after the selection has already moved. Indicator margins become padding on the whole row.
 */
package com.cyredex.retail.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.retail.tablayout.listener.OnTabSelectListener;

/**
 * A row of segment tabs set from titles: the selected tab is drawn on the indicator colour with the
 * selected text colour; a tap selects it and tells the listener (onTabReselect when it already was).
 */
public class SegmentTabLayout extends LinearLayout {
    /**
     * Starts at 0 and is never checked against the tab count; an index out of range leaves every
     * tab drawn unselected.
     */
    private int currentTab;
    /**
     * Colours are ARGB ints; the unselected text colour matches the indicator, so unselected tabs
     * show the indicator colour as text on a clear background.
     */
    private int indicatorColor = 0xFFFF2332;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xFFFF2332;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        // Calling again replaces the tabs, but currentTab is kept, so the same index stays
        // selected.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Raw pixels, 20 above and 20 below, not scaled by density.
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(v -> {
                // Worked out before setCurrentTab, because after it position always equals
                // currentTab and every tap would count as a reselect.
                boolean reselect = position == currentTab;
                setCurrentTab(position);
                if (listener != null) {
                    if (reselect) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share; with 3 titles each takes a
            // third of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        update();
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Each tab gets its own drawable on every repaint, so the tabs never share one
            // background object.
            GradientDrawable bg = new GradientDrawable();
            // Colour 0 is fully transparent, so unselected tabs show whatever lies behind the row.
            bg.setColor(i == currentTab ? indicatorColor : 0);
            tab.setBackground(bg);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // Repaints but does not tell the listener; only taps do.
        this.currentTab = currentTab;
        update();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        update();
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        update();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        update();
    }

    /** The indicator fills its tab, so its margins (left, top, right, bottom in dp) become the tabs' padding. */
    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        // For example left 8 dp at density 2.0 gives 16 px; the cast drops any fraction.
        setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
