/*
 * Closes the soft keyboard through the dg_price_ed field when it is showing and does nothing
 * otherwise; this is the same check that ExtraItemClickCallback runs.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.R
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import me.dkzwm.widget.fet.MaskNumberEditText

internal class ExtraItemHideKeyboardAction(
    private val activity: JiGongEditNewActivity
) : () -> Unit {
    override fun invoke() {
        // 键盘显示时隐藏键盘
        if (QMUIKeyboardHelper.isKeyboardVisible(activity)) {
            QMUIKeyboardHelper.hideKeyboard(
                activity.findViewById<MaskNumberEditText>(R.id.dg_price_ed)
            )
        }
    }
}
