/* Stand-in for QMUI's QMUITabBuilder under its obfuscated name c (com.qmuiteam:qmui); builds tab.a tabs. */
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;

public class c extends QMUITabBuilder {

    c() {
    }

    @Override
    public a a(Context context) {
        return fill(new a());
    }
}
