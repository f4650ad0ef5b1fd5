/*
 * A day with month 1-12, mapped to java.util.Calendar's 0-based months.
 */
package com.haibin.calendarview;

/**
 * Stand-in for the Haibin CalendarView library (com.haibin.calendarview, not served by a registry):
 * one day of the calendar, month 1-12.
 */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;
    boolean currentMonth;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static Calendar of(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentDay() {
        // Compares with today here, where the library returns a flag it sets.
        return equals(of(java.util.Calendar.getInstance()));
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
