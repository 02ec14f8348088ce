/*
 * Handles picking an allowance item at a fixed adapter position. It marks that position checked,
 * shows the chosen amount in tv_extra and hides the keyboard if it is open.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.util.BigDecimalUtils
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import me.dkzwm.widget.fet.MaskNumberEditText

/**
 * 补贴项选择回调：选中补贴并显示金额，键盘可见时收起
 */
class ExtraItemSelectCallback(
    private val activity: JiGongNewActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.getExtraAdapter().updateCheckPosition(position)
        
        activity.findViewById<TextView>(R.id.tv_extra).apply {
            // Setting the selected state marks the allowance as set; the shown text is the amount
            // passed through multiplyStrings with 1.00.
            text = BigDecimalUtils.multiplyStrings(it, "1.00", 2).toString()
            isSelected = true
        }

        if (QMUIKeyboardHelper.isKeyboardVisible(activity)) {
            QMUIKeyboardHelper.hideKeyboard(activity.findViewById<MaskNumberEditText>(R.id.dg_price_ed))
        }
    }
}
