package com.telrovik.overtime.util;

import com.telrovik.overtime.entity.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Builds a month's calendar grid: whole weeks from Sunday to Saturday. */
public class CalendarUtil {
    private static final CalendarUtil INSTANCE = new CalendarUtil();

    public static CalendarUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The cells of the given month (1-based) in rows of seven. Its own days have monthFlag 0; the
     * days of the months before (-1) and after (1) that fill the first and last rows are padding.
     * week is 0 for Sunday to 6 for Saturday.
     */
    public List<CalendarModel> getCalendarList(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // back to the Sunday on or before the 1st
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        List<CalendarModel> list = new ArrayList<>();
        while (true) {
            int cellYear = calendar.get(Calendar.YEAR);
            int cellMonth = calendar.get(Calendar.MONTH) + 1;
            int week = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int flag = Integer.compare(cellYear * 12 + cellMonth, year * 12 + month);
            if (flag > 0 && week == 0) {
                return list;
            }
            CalendarModel model = new CalendarModel(cellYear, cellMonth, calendar.get(Calendar.DAY_OF_MONTH), week);
            model.setMonthFlag(flag);
            list.add(model);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
