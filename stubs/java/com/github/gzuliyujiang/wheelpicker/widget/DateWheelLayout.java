/* Stand-in for AndroidPicker's DateWheelLayout (com.github.gzu-liyujiang.AndroidPicker:WheelPicker): linked year/month/day wheels. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    // Date modes as the library numbers them.
    private static final int MODE_YEAR_MONTH = 1;
    private static final int MODE_MONTH_DAY = 2;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue = DateEntity.target(1970, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private int year;
    private int month;
    private int day;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setWrapSelectorWheel(false);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        DateEntity today = DateEntity.today();
        year = today.getYear();
        month = today.getMonth();
        day = today.getDay();
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            year = newValue;
            if (resetWhenLinkage) {
                month = 1;
                day = 1;
            }
            refresh();
        });
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            month = newValue;
            if (resetWhenLinkage) {
                day = 1;
            }
            refresh();
        });
        dayWheel.setOnValueChangedListener((picker, oldValue, newValue) -> day = newValue);
        refresh();
    }

    // 0: year-month-day, 1: year-month, 2: month-day.
    public void setDateMode(int mode) {
        yearWheel.setVisibility(mode == MODE_MONTH_DAY ? GONE : VISIBLE);
        monthWheel.setVisibility(VISIBLE);
        dayWheel.setVisibility(mode == MODE_YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        yearWheel.setFormatter(formatter::formatYear);
        monthWheel.setFormatter(formatter::formatMonth);
        dayWheel.setFormatter(formatter::formatDay);
        refresh();
    }

    public void setRange(DateEntity start, DateEntity end) {
        startValue = start;
        endValue = end;
        refresh();
    }

    public void setDefaultValue(DateEntity value) {
        year = value.getYear();
        month = value.getMonth();
        day = value.getDay();
        refresh();
    }

    // true: changing the year (month) resets the month and day (day) to the first one allowed.
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    // Clamps the selection into the range and sets each wheel's bounds from the wheels before it.
    private void refresh() {
        year = clamp(year, startValue.getYear(), endValue.getYear());
        int monthMin = year == startValue.getYear() ? startValue.getMonth() : 1;
        int monthMax = year == endValue.getYear() ? endValue.getMonth() : 12;
        month = clamp(month, monthMin, monthMax);
        boolean startMonth = year == startValue.getYear() && month == startValue.getMonth();
        boolean endMonth = year == endValue.getYear() && month == endValue.getMonth();
        int dayMin = startMonth ? startValue.getDay() : 1;
        int dayMax = endMonth ? endValue.getDay() : daysInMonth(year, month);
        day = clamp(day, dayMin, dayMax);
        setWheel(yearWheel, startValue.getYear(), endValue.getYear(), year);
        setWheel(monthWheel, monthMin, monthMax, month);
        setWheel(dayWheel, dayMin, dayMax, day);
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        // Widen first so the new bounds never cross the old ones.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
