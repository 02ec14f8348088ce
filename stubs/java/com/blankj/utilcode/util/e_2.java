/* Stand-in for AndroidUtilCode's ColorUtils under its shortened name (com.blankj:utilcode). */
package com.blankj.utilcode.util;

public final class e_2 {
    private e_2() {
    }

    /** getColor(int) */
    public static int a(int id) {
        return ColorUtils.getColor(id);
    }
}
