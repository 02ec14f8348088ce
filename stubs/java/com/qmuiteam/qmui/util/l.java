/* Stand-in for QMUI's QMUIStatusBarHelper under its obfuscated name l (com.qmuiteam:qmui). */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class l {

    // setStatusBarLightMode: dark status bar icons.
    public static void m(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // setStatusBarDarkMode: light status bar icons.
    public static void l(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // getStatusbarHeight: the system dimen, 0 if the platform has none.
    public static int f(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
