/* Stand-in for QMUI's QMUIAlphaButton (com.qmuiteam:qmui): a Button that lowers its alpha while pressed or disabled. */
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIAlphaButton extends Button {

    public QMUIAlphaButton(Context context) {
        super(context);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This stub always dims and has no way to turn it off, unlike QMUI, which can switch off press
     * and disabled dimming.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        QMUIAlphaViewHelper.update(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        QMUIAlphaViewHelper.update(this);
    }
}
