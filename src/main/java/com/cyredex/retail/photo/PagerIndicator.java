/*
 * Draws count dots of a fixed radius, spaced evenly and centred. It repaints when
 * setIndicatorCount changes the count or when the attached ViewPager selects a page.
 */
package com.cyredex.retail.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, centred; the dot of the current page is highlighted.
 */
public class PagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 3dp radius and an 8dp gap between dots, converted to pixels with the screen density.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * Each call adds another listener. The current page is read first, so the right dot is
     * highlighted before any swipe.
     */
    public void setViewPager(ViewPager pager) {
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 2 + gap;
        // The row is count*step-gap wide. For example, 3 dots at density 1 give step 14 and width
        // 34, so on a 100px view x starts at (100-34)/2+3=36, then 50, then 64.
        float x = (getWidth() - (count * step - gap)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            // A selected index outside 0..count-1 leaves every dot unhighlighted.
            paint.setColor(ContextCompat.getColor(getContext(), i == selected
                    ? R.color.h8_photo_indicator_selected : R.color.h8_photo_indicator));
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
