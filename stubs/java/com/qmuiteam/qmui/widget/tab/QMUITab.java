/* Stand-in for QMUI's QMUITab (com.qmuiteam:qmui): one tab's text, icons, colours and text sizes. */
package com.qmuiteam.qmui.widget.tab;

import android.graphics.drawable.Drawable;

public class QMUITab {

    CharSequence text;
    Drawable normalDrawable;
    Drawable selectedDrawable;
    float selectedIconScale = 1f;
    int normalTextSize;
    int selectedTextSize;
    int normalColor;
    int selectedColor;

    QMUITab() {
    }
}
