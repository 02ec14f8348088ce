/* Stand-in for QMUI's QMUITabBuilder (com.qmuiteam:qmui): builds QMUITabs; called by its obfuscated member names. */
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class QMUITabBuilder {

    private CharSequence text;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private float selectedIconScale = 1f;
    private int normalTextSize;
    private int selectedTextSize;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLUE;
    // Options the stand-in stores but does not draw differently.
    private boolean dynamicChangeIconColor = true;
    private boolean optionK;

    QMUITabBuilder() {
    }

    // setNormalDrawable
    public QMUITabBuilder f(Drawable drawable) {
        normalDrawable = drawable;
        return this;
    }

    // setSelectedDrawable
    public QMUITabBuilder g(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    // setText
    public QMUITabBuilder i(String text) {
        this.text = text;
        return this;
    }

    // setSelectedIconScale
    public QMUITabBuilder h(float scale) {
        selectedIconScale = scale;
        return this;
    }

    // setTextSize(normal, selected), in px
    public QMUITabBuilder j(int normalSize, int selectedSize) {
        normalTextSize = normalSize;
        selectedTextSize = selectedSize;
        return this;
    }

    // setColor(normal, selected)
    public QMUITabBuilder b(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        return this;
    }

    // setDynamicChangeIconColor
    public QMUITabBuilder c(boolean dynamicChangeIconColor) {
        this.dynamicChangeIconColor = dynamicChangeIconColor;
        return this;
    }

    // A boolean option of unknown meaning (stored only).
    public QMUITabBuilder k(boolean value) {
        optionK = value;
        return this;
    }

    // build(context)
    public QMUITab a(Context context) {
        return fill(new QMUITab());
    }

    <T extends QMUITab> T fill(T tab) {
        tab.text = text;
        tab.normalDrawable = normalDrawable;
        tab.selectedDrawable = selectedDrawable;
        tab.selectedIconScale = selectedIconScale;
        tab.normalTextSize = normalTextSize;
        tab.selectedTextSize = selectedTextSize;
        tab.normalColor = normalColor;
        tab.selectedColor = selectedColor;
        return tab;
    }
}
