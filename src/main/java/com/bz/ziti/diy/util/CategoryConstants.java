/*
 * Holds a fixed list of four category labels; Arrays.asList makes it fixed-size, so add or remove
 * throws.
 */
package com.bz.ziti.diy.util;

import java.util.Arrays;
import java.util.List;

public class CategoryConstants {
    public static List<String> categories = Arrays.asList("餐补","房补","通勤", "其他");
}
