package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Haibin CalendarView library: shows the view named by the layout attribute
 * month_view (a month) or else week_view (the selected day's week). Today starts selected;
 * prev/next move by a month or a week and select the day they land on.
 */
public class CalendarView extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    Calendar selected = Calendar.of(java.util.Calendar.getInstance());
    int shownYear = selected.getYear();
    int shownMonth = selected.getMonth();
    private BaseView view;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls it, since it keeps no date range; the library calls it when the
         * user taps a day outside the bounds given to setRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String month = attrs == null ? null : attrs.getAttributeValue(NS, "month_view");
        String week = attrs == null ? null : attrs.getAttributeValue(NS, "week_view");
        String name = month != null ? month : week;
        if (name != null) {
            try {
                view = (BaseView) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            view.calendarView = this;
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public int getCurYear() {
        return Calendar.of(java.util.Calendar.getInstance()).getYear();
    }

    public int getCurMonth() {
        return Calendar.of(java.util.Calendar.getInstance()).getMonth();
    }

    public int getCurDay() {
        return Calendar.of(java.util.Calendar.getInstance()).getDay();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /**
     * smoothScroll is ignored here, so the move is always instant; the library animates the change
     * when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        move(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        move(1);
    }

    private void move(int step) {
        java.util.Calendar c = selected.toJava();
        if (view instanceof MonthView) {
            c.set(shownYear, shownMonth - 1, 1);
            c.add(java.util.Calendar.MONTH, step);
        } else {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        select(Calendar.of(c), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day), false);
    }

    void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        boolean monthChanged = calendar.getYear() != shownYear || calendar.getMonth() != shownMonth;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        calendar.currentMonth = true;
        if (view != null) {
            view.invalidate();
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }
}
