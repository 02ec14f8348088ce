/* Stand-in for QMUI's QMUIKeyboardHelper under its obfuscated name h_2 (com.qmuiteam:qmui). */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

public class h_2 {

    // isKeyboardVisible
    public static boolean b(Activity activity) {
        return QMUIKeyboardHelper.isKeyboardVisible(activity);
    }

    // hideKeyboard
    public static boolean a(View view) {
        return QMUIKeyboardHelper.hideKeyboard(view);
    }
}
