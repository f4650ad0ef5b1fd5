package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Haibin CalendarView library: the shown month in 6 weeks from Sunday, days of the
 * months around it marked as not current.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendarView.shownYear, calendarView.shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = Calendar.of(c);
            day.currentMonth = day.getMonth() == calendarView.shownMonth;
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean selected) {
        onLoopStart(x, y);
        // hasScheme is always false and onDrawScheme never runs, because this stub keeps no scheme
        // dates; the library draws a scheme on the days given through setSchemeDate.
        boolean drawn = selected && onDrawSelected(canvas, calendar, x, y, false);
        onDrawText(canvas, calendar, x, y, false, drawn);
    }
}
