/* Stand-in for QMUI's QMUIStatusBarHelper (com.qmuiteam:qmui): status bar icon colour and height. */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class QMUIStatusBarHelper {

    // Dark status bar icons.
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // Light status bar icons.
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // The system dimen, 0 if the platform has none.
    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
