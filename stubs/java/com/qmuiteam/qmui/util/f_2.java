/* Stand-in for QMUI's QMUIDisplayHelper under its obfuscated name f_2 (com.qmuiteam:qmui). */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class f_2 {

    // dp2px
    public static int l(Context context, int dp) {
        return QMUIDisplayHelper.l(context, dp);
    }

    // getScreenWidth
    public static int h(Context context) {
        return QMUIDisplayHelper.screenWidth(context);
    }
}
