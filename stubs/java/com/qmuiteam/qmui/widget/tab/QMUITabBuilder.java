/* Stand-in for QMUI's QMUITabBuilder (com.qmuiteam:qmui): builds QMUITabs. */
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Setters store values and build copies them into a new QMUITab without reading the context,
 * unlike the library's builder, which resolves skin attributes through it. The two icon-colour
 * options are never copied into the tab.
 */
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
    private boolean skinChangeWithTintColor = true;

    QMUITabBuilder() {
    }

    public QMUITabBuilder setNormalDrawable(Drawable drawable) {
        normalDrawable = drawable;
        return this;
    }

    public QMUITabBuilder setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    public QMUITabBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public QMUITabBuilder setSelectedIconScale(float scale) {
        selectedIconScale = scale;
        return this;
    }

    // Normal and selected text sizes, in px.
    public QMUITabBuilder setTextSize(int normalSize, int selectedSize) {
        normalTextSize = normalSize;
        selectedTextSize = selectedSize;
        return this;
    }

    public QMUITabBuilder setColor(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        return this;
    }

    public QMUITabBuilder setDynamicChangeIconColor(boolean dynamicChangeIconColor) {
        this.dynamicChangeIconColor = dynamicChangeIconColor;
        return this;
    }

    public QMUITabBuilder skinChangeWithTintColor(boolean skinChangeWithTintColor) {
        this.skinChangeWithTintColor = skinChangeWithTintColor;
        return this;
    }

    public QMUITab build(Context context) {
        QMUITab tab = new QMUITab();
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
