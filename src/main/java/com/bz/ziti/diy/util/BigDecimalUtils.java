/*
 * Helpers for decimal arithmetic. Each one turns its operands into BigDecimal, doubles going
 * through Double.toString so they keep their short decimal form. It then rounds the result half up
 * to the requested scale. String results are plain text with no exponent, and the double variants
 * convert the result back to double.
 */
package com.bz.ziti.diy.util;

import java.math.BigDecimal;

public class BigDecimalUtils {
    /**
     * A null or empty operand counts as zero. For example, add2("1.005", null, 2) gives "1.01",
     * because 1.005 rounds half up. Text that is not a number throws NumberFormatException.
     */
    public static String add2(String str,String str2,int cut){//加
        if(str==null || str.isEmpty()){
            str="0";
        }
        if(str2==null || str2.isEmpty()){
            str2="0";
        }
        BigDecimal b1 = new BigDecimal(str);
        BigDecimal b2 = new BigDecimal(str2);
        BigDecimal b3 = b1.add(b2);
        return b3.setScale(cut,BigDecimal.ROUND_HALF_UP).toPlainString();
    }
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        // Only a negative scale is rejected here; a zero divisor makes BigDecimal.divide throw
        // ArithmeticException instead.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "Parameter error");
        }
        // Double.toString keeps 0.1 as "0.1", while new BigDecimal(0.1) would carry the full
        // binary expansion into the result.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个Double数相乘
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2, int cut){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = b1.multiply(b2);
        return b3.setScale(cut,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String multiplyToPlainString(double v1, double v2, int cut){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = b1.multiply(b2);
        return b3.setScale(cut,BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String multiplyStrings(String v1, String v2, int cut){
        // Unlike add2, null or empty strings are not defaulted here; they go straight to the
        // BigDecimal constructor.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal b3 = b1.multiply(b2);
        return b3.setScale(cut,BigDecimal.ROUND_HALF_UP).toPlainString();
    }
    public static String subtract2(double x1, double x2, int digit) {//减法
        BigDecimal b1 = new BigDecimal(Double.toString(x1));
        BigDecimal b2 = new BigDecimal(Double.toString(x2));
        BigDecimal b3 = b1.subtract(b2);
        return b3.setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
