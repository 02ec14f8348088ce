/* Stand-in for QMUI's QMUITab under its obfuscated name a (com.qmuiteam:qmui). */
package com.qmuiteam.qmui.widget.tab;

public class a extends QMUITab {

    a() {
    }
}
