/* Stand-in for QMUI's QMUIDisplayHelper under its obfuscated name e_2 (com.qmuiteam:qmui). */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class e_2 {

    // getScreenWidth
    public static int h(Context context) {
        return QMUIDisplayHelper.screenWidth(context);
    }
}
