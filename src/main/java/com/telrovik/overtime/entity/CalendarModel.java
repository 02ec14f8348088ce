/*
 * Holds one calendar day: its year, month, day and week values, a month flag and the overtime
 * records for that day, with plain getters and setters. No value is checked, so a month of 13 is
 * stored as given.
 */
package com.telrovik.overtime.entity;

import java.util.ArrayList;
import java.util.List;

// 日历实体类
public class CalendarModel {
    private int year;
    private int month;
    private int day;
    private int week;
    // 月份标记
    private int monthFlag = 0;
    // 加班数据集合
    private List<OvertimeModel> list = new ArrayList<>();

    /**
     * monthFlag stays 0 and list starts empty, never null, unless a setter changes them.
     */
    public CalendarModel(int year, int month, int day, int week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public List<OvertimeModel> getList() {
        // Returns the live list, so callers that add records change this day's data directly.
        return list;
    }

    public int getMonth() {
        return month;
    }

    public int getMonthFlag() {
        return monthFlag;
    }

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setList(List<OvertimeModel> list) {
        // Stores the given reference as is, so a null argument makes getList return null.
        this.list = list;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthFlag(int monthFlag) {
        this.monthFlag = monthFlag;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
