/*
 * Stand-in for haibin CalendarView (com.haibin:calendarview): a week bar over a month grid drawn by the
 * MonthView subclass the layout names (app:month_view); tap to select a day, page by month, show scheme marks.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrovik.overtime.R;

import java.util.Map;

/**
 * Builds a bar of seven weekday labels above a single month view and itself keeps the shown month,
 * the selected day, the selectable range and the scheme map, refilling the month view's day list
 * whenever the month is shown. Unlike the library, there is no swipe paging, week or year view, or
 * expanding and collapsing with CalendarLayout. The month changes only through taps on days of
 * other months, or through the scroll, range and scrollToCalendar calls, always at once and with
 * no animation; the smoothScroll arguments are ignored.
 */
public class CalendarView extends LinearLayout {

    static final int MODE_ALL = 0;
    static final int MODE_ONLY_CURRENT = 1;
    static final int MODE_FIX = 2;

    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    // Look, read by the month view in BaseView.setup.
    int curDayTextColor;
    int curMonthTextColor;
    int otherMonthTextColor;
    int selectedTextColor;
    int selectedThemeColor;
    int schemeTextColor;
    int schemeThemeColor;
    int curMonthLunarTextColor;
    int otherMonthLunarTextColor;
    int selectedLunarTextColor;
    int curDayLunarTextColor;
    float dayTextSize;
    float lunarTextSize;
    int itemHeight;
    int calendarPadding;
    int showMode;

    private final int weekStart;
    private final String schemeText;
    /**
     * One month view is reused for every month, with showMonth refilling its day list, whereas the
     * library keeps a separate month view per page. So any state a MonthView subclass keeps
     * carries over from month to month here.
     */
    private final MonthView monthView;

    // Range (inclusive) as yyyyMMdd numbers.
    private int minDate;
    private int maxDate;

    private int shownYear;
    private int shownMonth;
    Calendar selected;
    private Map<String, Calendar> schemeDates;

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the attributes read below have any effect. Others the library supports, such as
        // select_mode or the week and year view settings, do nothing here, so the selection is
        // always a single day.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        weekStart = a.getInt(R.styleable.CalendarView_week_start_with, 1);
        showMode = a.getInt(R.styleable.CalendarView_month_view_show_mode, MODE_ALL);
        curDayTextColor = a.getColor(R.styleable.CalendarView_current_day_text_color, Color.RED);
        curMonthTextColor = a.getColor(R.styleable.CalendarView_current_month_text_color, 0xFF111111);
        otherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, 0xFFE1E1E1);
        selectedTextColor = a.getColor(R.styleable.CalendarView_selected_text_color, 0xFF111111);
        selectedThemeColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0x50CFCFCF);
        String text = a.getString(R.styleable.CalendarView_scheme_text);
        schemeText = text == null || text.isEmpty() ? "记" : text;
        schemeTextColor = a.getColor(R.styleable.CalendarView_scheme_text_color, 0xFFFFFFFF);
        schemeThemeColor = a.getColor(R.styleable.CalendarView_scheme_theme_color, 0x50CFCFCF);
        curMonthLunarTextColor = a.getColor(R.styleable.CalendarView_current_month_lunar_text_color, 0xFFE1E1E1);
        otherMonthLunarTextColor = a.getColor(R.styleable.CalendarView_other_month_lunar_text_color, 0xFFE1E1E1);
        selectedLunarTextColor = a.getColor(R.styleable.CalendarView_selected_lunar_text_color, 0xFFE1E1E1);
        curDayLunarTextColor = a.getColor(R.styleable.CalendarView_current_day_lunar_text_color, Color.RED);
        dayTextSize = a.getDimension(R.styleable.CalendarView_day_text_size, sp(16));
        lunarTextSize = a.getDimension(R.styleable.CalendarView_lunar_text_size, sp(10));
        itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) dp(56));
        calendarPadding = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_padding, 0);
        int weekBackground = a.getColor(R.styleable.CalendarView_week_background, Color.WHITE);
        int weekTextColor = a.getColor(R.styleable.CalendarView_week_text_color, 0xFF333333);
        float weekTextSize = a.getDimension(R.styleable.CalendarView_week_text_size, sp(12));
        int weekBarHeight = a.getDimensionPixelSize(R.styleable.CalendarView_week_bar_height, (int) dp(40));
        int minYear = a.getInt(R.styleable.CalendarView_min_year, 1971);
        int maxYear = a.getInt(R.styleable.CalendarView_max_year, 2055);
        a.recycle();

        minDate = minYear * 10000 + 101;
        maxDate = maxYear * 10000 + 1231;

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        weekBar.setBackgroundColor(weekBackground);
        weekBar.setPadding(calendarPadding, 0, calendarPadding, 0);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(weekTextColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);
            label.setText(WEEK_LABELS[(weekStart - 1 + i) % 7]);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, weekBarHeight));

        monthView = createMonthView(context, monthViewClass);
        monthView.setup(this);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar today = CalendarUtil.today();
        selected = today;
        showMonth(today.getYear(), today.getMonth());
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                android.util.Log.w("CalendarView", "month_view " + className + " not usable, using the default", e);
            }
        }
        return new DefaultMonthView(context);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    // ---- listeners

    /** Like the library, tells the new listener about the current selection at once (isClick false). */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && isInRange(selected)) {
            listener.onCalendarSelect(shownDay(selected), false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        monthView.invalidate();
    }

    // ---- data

    /** Marks the days whose yyyyMMdd key is in the map with that entry's scheme(s); clears the others. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        applySchemes();
        monthView.invalidate();
    }

    /** Today's year (as the library does, not the shown one). */
    public int getCurYear() {
        return CalendarUtil.today().getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return CalendarUtil.today().getMonth();
    }

    // ---- paging and selection

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    public void scrollToCurrent() {
        Calendar today = CalendarUtil.today();
        selectAndShow(today.getYear(), today.getMonth(), today.getDay());
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCurrent();
    }

    /** Shows and selects that day. */
    public void scrollToCalendar(int year, int month, int day) {
        selectAndShow(year, month, day);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = minYear * 10000 + minMonth * 100 + minDay;
        maxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
        if (!isInRange(selected)) {
            selected = key(selected) < minDate ? make(minYear, minMonth, minDay) : make(maxYear, maxMonth, maxDay);
        }
        int shown = shownYear * 100 + shownMonth;
        if (shown < minDate / 100 || shown > maxDate / 100) {
            showMonth(selected.getYear(), selected.getMonth());
        } else {
            monthView.invalidate();
        }
    }

    boolean isInRange(Calendar calendar) {
        int k = key(calendar);
        return k >= minDate && k <= maxDate;
    }

    /** A tap on a day of the grid. */
    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (calendar.getYear() != shownYear || calendar.getMonth() != shownMonth) {
            showMonth(calendar.getYear(), calendar.getMonth());
        } else {
            monthView.invalidate();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(shownDay(calendar), true);
        }
    }

    private void page(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int first = year * 10000 + month * 100 + 1;
        int last = year * 10000 + month * 100 + CalendarUtil.getMonthDaysCount(year, month);
        if (last < minDate || first > maxDate) {
            return;
        }
        Calendar today = CalendarUtil.today();
        Calendar target = today.getYear() == year && today.getMonth() == month ? today : make(year, month, 1);
        if (key(target) < minDate) {
            target = make(minDate / 10000, minDate / 100 % 100, minDate % 100);
        } else if (key(target) > maxDate) {
            target = make(maxDate / 10000, maxDate / 100 % 100, maxDate % 100);
        }
        selected = target;
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(shownDay(selected), false);
        }
    }

    private void selectAndShow(int year, int month, int day) {
        Calendar target = make(year, month, day);
        if (!isInRange(target)) {
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(target)) {
            interceptListener.onCalendarInterceptClick(target, false);
            return;
        }
        selected = target;
        showMonth(target.getYear(), target.getMonth());
        if (selectListener != null) {
            selectListener.onCalendarSelect(shownDay(selected), false);
        }
    }

    /** Rebuilds the grid for the month and tells the month listener when it changed. */
    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        Calendar today = CalendarUtil.today();
        int offset = CalendarUtil.firstDayOffset(year, month, weekStart);
        int days = CalendarUtil.getMonthDaysCount(year, month);
        int cells = showMode == MODE_FIX ? (offset + days + 6) / 7 * 7 : 42;
        monthView.mItems.clear();
        for (int i = 0; i < cells; i++) {
            monthView.mItems.add(CalendarUtil.day(year, month, i - offset + 1, year, month, today));
        }
        applySchemes();
        monthView.requestLayout();
        monthView.invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void applySchemes() {
        for (Calendar day : monthView.mItems) {
            Calendar mark = schemeDates == null ? null : schemeDates.get(day.toString());
            if (mark != null) {
                String scheme = mark.getScheme();
                day.setScheme(scheme == null || scheme.isEmpty() ? schemeText : scheme);
                day.setSchemeColor(mark.getSchemeColor());
                day.setSchemes(mark.getSchemes());
            } else {
                day.setScheme("");
                day.setSchemeColor(0);
                day.setSchemes(null);
            }
        }
    }

    /** The grid's own object for the day when shown, else a new one. */
    private Calendar shownDay(Calendar calendar) {
        for (Calendar day : monthView.mItems) {
            if (day.equals(calendar) && day.isCurrentMonth()) {
                return day;
            }
        }
        return calendar;
    }

    private Calendar make(int year, int month, int day) {
        return CalendarUtil.day(year, month, day, shownYear, shownMonth, CalendarUtil.today());
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    // ---- listener types

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }
}
