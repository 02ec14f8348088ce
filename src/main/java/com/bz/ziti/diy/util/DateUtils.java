/*
 * Formats dates as text. Each call builds a new SimpleDateFormat, so concurrent callers never
 * share one formatter instance.
 */
package com.bz.ziti.diy.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    // 线程局部变量,存放线程独有的SimpleDateFormat
    private static final ThreadLocal<SimpleDateFormat> threadLocalSimpleDateFormat = new ThreadLocal<>();

    /**
     * Shifts today's date by the given number of days in the device's default time zone and
     * formats it as yyyy-MM-dd. A negative value goes back in time, and adding 1 on a month's last
     * day rolls into the next month.
     */
    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        calendar.add(Calendar.DATE, days);
        return mdformat.format(calendar.getTime());
    }

    public static String formatDate(Date date, String pattern) {
        // 创建一个新的SimpleDateFormat实例来服务这个日期格式化任务
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // 使用这个SimpleDateFormat实例格式化日期并返回结果
        return sdf.format(date);
    }

    // The same under the name the work-book screens call it.
    public static String getDateByStringst(Date date, String pattern) {
        return formatDate(date, pattern);
    }
}
