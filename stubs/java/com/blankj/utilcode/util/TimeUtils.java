/* Stand-in for AndroidUtilCode's TimeUtils (com.blankj:utilcode). */
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Millis of the text in the pattern (default time zone), or -1 when it does not parse. */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
