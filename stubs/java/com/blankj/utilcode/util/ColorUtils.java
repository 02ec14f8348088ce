/* Stand-in for AndroidUtilCode's ColorUtils (com.blankj:utilcode). */
package com.blankj.utilcode.util;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color of a color resource, from the app's theme-less resources. */
    public static int getColor(int id) {
        return Utils.getApp().getColor(id);
    }
}
