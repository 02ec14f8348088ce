/* Stand-in for QMUI's QMUIAlphaViewHelper (com.qmuiteam:qmui): dims a view while pressed or disabled. */
package com.qmuiteam.qmui.alpha;

import android.view.View;

final class QMUIAlphaViewHelper {

    private static final float DIMMED_ALPHA = 0.5f;

    private QMUIAlphaViewHelper() {
    }

    static void update(View view) {
        view.setAlpha(view.isEnabled() && !view.isPressed() ? 1f : DIMMED_ALPHA);
    }
}
