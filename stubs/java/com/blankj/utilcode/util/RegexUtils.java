/* Stand-in for AndroidUtilCode's RegexUtils (com.blankj:utilcode): phone number checks. */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** A mainland China mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /** A fixed-line number: optional area code (0 and 2-3 digits, optional dash), 7-8 digits. */
    private static final Pattern TEL = Pattern.compile("^0\\d{2,3}[- ]?\\d{7,8}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    public static boolean isTel(CharSequence input) {
        return input != null && TEL.matcher(input).matches();
    }
}
