/* Stand-in for haibin CalendarView's Calendar (com.haibin:calendarview): one day of the grid with its scheme marks. */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.List;

/**
 * Identifies a day by year, month and day alone: equality, hashing, ordering by the yyyyMMdd text
 * and the scheme-map key all ignore the week, the flags and the marks. Unlike the library's class,
 * it has no lunar, festival, solar-term or leap-month data, and the today and current-month flags
 * can only be set from inside the package.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentDay;
    private boolean currentMonth;
    private String lunar = "";
    private String scheme = "";
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Day of the week, 0 (Sunday) to 6, for days built by the view. */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** No lunar calendar here: always empty text. */
    public String getLunar() {
        return lunar;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    boolean hasScheme() {
        return (schemes != null && !schemes.isEmpty()) || (scheme != null && !scheme.isEmpty());
    }

    /** Local midnight of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** Days from the given day to this one (positive when this day is later). */
    public int differ(Calendar other) {
        if (other == null) {
            return 1;
        }
        return (int) (CalendarUtil.epochDay(year, month, day) - CalendarUtil.epochDay(other.year, other.month, other.day));
    }

    @Override
    public int compareTo(Calendar other) {
        if (other == null) {
            return 1;
        }
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** "yyyyMMdd", the key of the scheme map. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** One mark of a day. */
    public static final class Scheme implements Serializable {
        private int type;
        private int shcemeColor;
        private String scheme = "";

        public Scheme() {
        }

        public Scheme(int type, int shcemeColor, String scheme) {
            this.type = type;
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
