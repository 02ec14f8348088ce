/* Stand-in for AndroidUtilCode's TimeUtils under its shortened name (com.blankj:utilcode). */
package com.blankj.utilcode.util;

public final class p {
    private p() {
    }

    /** string2Millis(String, String) */
    public static long d(String time, String pattern) {
        return TimeUtils.string2Millis(time, pattern);
    }

    /** millis2String(long, String) */
    public static String b(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }
}
