/* Stand-in for QMUI's QMUIKeyboardHelper (com.qmuiteam:qmui): soft keyboard visibility and hiding. */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class QMUIKeyboardHelper {

    private static final int KEYBOARD_THRESHOLD_DP = 100;

    // The keyboard counts as shown when it hides more than 100dp of the window.
    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getRootView().getHeight() - visible.height();
        return hidden > QMUIDisplayHelper.dp2px(activity, KEYBOARD_THRESHOLD_DP);
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
