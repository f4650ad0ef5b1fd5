package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Haibin CalendarView library: a grid of days (7 columns) drawn by the subclass's
 * onDrawSelected / onDrawText; a tap selects the day.
 */
abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = textPaint(Color.parseColor("#323232"));
    protected Paint mOtherMonthTextPaint = textPaint(Color.parseColor("#CCCCCC"));
    protected Paint mCurDayTextPaint = textPaint(Color.parseColor("#FF2332"));
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mSchemeTextPaint = textPaint(Color.parseColor("#323232"));
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView calendarView;

    BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(Color.parseColor("#FF2332"));
        mSchemePaint.setColor(Color.parseColor("#FF2332"));
        onPreviewHook();
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** The days shown, row by row. */
    abstract List<Calendar> days();

    protected void onPreviewHook() {
    }

    /**
     * This stub never calls onLoopStart, unlike the library, whose month and week views call it
     * once per day cell before drawing that day, so code placed in an override does not run here.
     */
    protected void onLoopStart(int x, int y) {
    }

    void layoutCells() {
        int rows = Math.max(1, days().size() / 7);
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutCells();
        List<Calendar> days = days();
        for (int i = 0; i < days.size(); i++) {
            drawDay(canvas, days.get(i), (i % 7) * mItemWidth, (i / 7) * mItemHeight, days.get(i).equals(calendarView.selected));
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean selected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < days().size()) {
                calendarView.select(days().get(index), true);
            }
        }
        return true;
    }
}
