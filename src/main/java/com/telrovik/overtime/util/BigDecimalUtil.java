package com.telrovik.overtime.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings. Results have two decimals, rounded half up, unless a scale
 * is given. Text that is no number (an input field being typed or cleared) counts as 0.
 */
public class BigDecimalUtil {
    private static final int SCALE = 2;

    private static String money(BigDecimal value) {
        return value.setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal num(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String add(String a, String b) {
        return money(num(a).add(num(b)));
    }

    public static String multiply(String a, String b) {
        return money(num(a).multiply(num(b)));
    }

    public static String mul(String a, String b) {
        return multiply(a, b);
    }

    public static String multiplyWithScale(String a, String b, int scale) {
        return num(a).multiply(num(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** a / b; a zero divisor gives 0.00. */
    public static String divide(String a, String b) {
        BigDecimal divisor = num(b);
        if (divisor.signum() == 0) {
            return money(BigDecimal.ZERO);
        }
        return num(a).divide(divisor, SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    public static String div(String a, String b) {
        return divide(a, b);
    }

    /** Overtime pay: multiple x hours x hourly wage. */
    public static String multiply(String multiple, String hours, String hoursWage) {
        return money(num(multiple).multiply(num(hours)).multiply(num(hoursWage)));
    }

    public static String calculateOvertimePay(String multiple, String hours, String hoursWage) {
        return multiply(multiple, hours, hoursWage);
    }

    public static String calculateWage(String multiple, String hours, String hoursWage) {
        return multiply(multiple, hours, hoursWage);
    }

    public static String overtimeWage(String multiple, String hours, String hoursWage) {
        return multiply(multiple, hours, hoursWage);
    }
}
