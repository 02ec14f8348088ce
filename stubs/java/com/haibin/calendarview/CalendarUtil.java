/* Stand-in for haibin CalendarView's CalendarUtil (com.haibin:calendarview): month arithmetic. */
package com.haibin.calendarview;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Days in the month (month 1..12). */
    public static int getMonthDaysCount(int year, int month) {
        GregorianCalendar c = utc(year, month, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Row (1-based) of the day in its own month's grid, for a week starting on weekStart (1 Sun, 2 Mon, 7 Sat). */
    public static int getWeekFromDayInMonth(Calendar calendar, int weekStart) {
        int offset = firstDayOffset(calendar.getYear(), calendar.getMonth(), weekStart);
        return (calendar.getDay() + offset - 1) / 7 + 1;
    }

    /** Cells before the 1st of the month in a grid starting on weekStart. */
    static int firstDayOffset(int year, int month, int weekStart) {
        int dow = utc(year, month, 1).get(java.util.Calendar.DAY_OF_WEEK); // 1 Sunday .. 7 Saturday
        return (dow - weekStart + 7) % 7;
    }

    /** Day of the week, 0 (Sunday) to 6. */
    static int weekDay(int year, int month, int day) {
        return utc(year, month, day).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** Days since 1970-01-01; out-of-range fields roll over. */
    static long epochDay(int year, int month, int day) {
        return Math.floorDiv(utc(year, month, day).getTimeInMillis(), 86_400_000L);
    }

    /** Builds a filled-in day (week, today and current-month flags) for the grid of shownYear/shownMonth. */
    static Calendar day(int year, int month, int day, int shownYear, int shownMonth, Calendar today) {
        GregorianCalendar c = utc(year, month, day);
        Calendar cal = new Calendar();
        cal.setYear(c.get(java.util.Calendar.YEAR));
        cal.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        cal.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        cal.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        cal.setCurrentMonth(cal.getYear() == shownYear && cal.getMonth() == shownMonth);
        cal.setCurrentDay(cal.equals(today));
        return cal;
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar cal = new Calendar();
        cal.setYear(now.get(java.util.Calendar.YEAR));
        cal.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        cal.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        cal.setWeek(now.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        return cal;
    }

    private static GregorianCalendar utc(int year, int month, int day) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }
}
