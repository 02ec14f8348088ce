package com.bz.ziti.diy.util

/** The day of the week as the one Chinese character after "周"; 0 (Sunday) to 6, as CalendarView numbers them. */
object WeekFormatter {
    @JvmStatic
    fun weekName(week: Int): String = "日一二三四五六"[week % 7].toString()
}
