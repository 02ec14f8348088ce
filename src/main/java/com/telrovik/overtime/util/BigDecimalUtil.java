package com.telrovik.overtime.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings. Results have two decimals, rounded half up, unless a scale
 * is given.
 */
public class BigDecimalUtil {
    private static final int SCALE = 2;

    private static String money(BigDecimal value) {
        return value.setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    public static String add(String a, String b) {
        return money(new BigDecimal(a).add(new BigDecimal(b)));
    }

    public static String multiply(String a, String b) {
        return money(new BigDecimal(a).multiply(new BigDecimal(b)));
    }

    public static String mul(String a, String b) {
        return multiply(a, b);
    }

    public static String multiplyWithScale(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** a / b; a zero divisor gives 0.00. */
    public static String divide(String a, String b) {
        BigDecimal divisor = new BigDecimal(b);
        if (divisor.signum() == 0) {
            return money(BigDecimal.ZERO);
        }
        return new BigDecimal(a).divide(divisor, SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    public static String div(String a, String b) {
        return divide(a, b);
    }

    /** Overtime pay: multiple x hours x hourly wage. */
    public static String multiply(String multiple, String hours, String hoursWage) {
        return money(new BigDecimal(multiple).multiply(new BigDecimal(hours)).multiply(new BigDecimal(hoursWage)));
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
