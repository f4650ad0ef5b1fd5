package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Haibin CalendarView library: the week (from Sunday) of the selected day.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        java.util.Calendar c = calendarView.selected.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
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
        // As in MonthView, no scheme is ever drawn here, while the library calls onDrawScheme for
        // days that carry a scheme.
        boolean drawn = selected && onDrawSelected(canvas, calendar, x, false);
        onDrawText(canvas, calendar, x, false, drawn);
    }
}
